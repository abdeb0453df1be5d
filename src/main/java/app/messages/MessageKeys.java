/*
 * Defines shared string constants naming request routes and server notifications, so the sending
 * and handling sides can match on the same text. The dotted keys take a component.handler.action
 * form, split into connection-level and user-level actions.
 */
package app.messages;

public class MessageKeys {

	/**
	 * Keys are matched as exact strings, so renaming one breaks any peer still using the old text.
	 */
	public static final String CONN_HANDLER_TEST = "conn.handler.test";
	public static final String CONN_HANDLER_LOGIN = "conn.handler.login";
	public static final String USER_HANDLER_GOODS_LIST = "user.handler.goodsList";
	public static final String USER_HANDLER_EXCHANGE_ORDER = "user.handler.exchangeOrder";
	public static final String USER_HANDLER_EXCHANGE_LIST = "user.handler.exchangeList";
	public static final String USER_HANDLER_IAP_ORDER = "user.handler.iapOrder";
	public static final String USER_HANDLER_IAP_CALLBACK = "user.handler.iapCallback";
	public static final String USER_HANDLER_IAP_NOTIFY_ACK = "user.handler.iapNotifyAck";
	public static final String USER_HANDLER_SUBSCRIBE_ORDER = "user.handler.subscribeOrder";
	public static final String USER_HANDLER_SUBSCRIBE_CALLBACK = "user.handler.subscribeCallback";
	public static final String USER_HANDLER_OFFERWALL_OFFERS = "user.handler.offerwallOffers";
	public static final String USER_HANDLER_UPDATE_INFO = "user.handler.updateInfo";
	public static final String USER_HANDLER_FEEDBACK = "user.handler.feedback";

	/**
	 * Prefixes that classify message names; each NOTIFY_UPDATE_* constant below starts with
	 * NOTIFY_PREFIX.
	 */
	public static final String NOTIFY_PREFIX = "NOTIFY_";
	public static final String RESPONSE_PREFIX = "RESPONSE_";

	public static final String NOTIFY_UPDATE_USER_INFO = "NOTIFY_UPDATE_USER_INFO";
	public static final String NOTIFY_UPDATE_USER_EXCHANGE = "NOTIFY_UPDATE_USER_EXCHANGE";
	public static final String NOTIFY_UPDATE_USER_IAP = "NOTIFY_UPDATE_USER_IAP";
	public static final String NOTIFY_UPDATE_USER_SUBSCRIBE = "NOTIFY_UPDATE_USER_SUBSCRIBE";

}
