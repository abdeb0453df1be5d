/*
 * Holds event-name constants as public static strings, each decoded from a byte array once, when
 * the class is initialised, so all callers share the same instances. The names cover app start,
 * activity creation and resume, the frame socket and login steps and engine initialisation, plus
 * constants named emptyEvent and stepEvent.
 */
package app.launcher;

import util.xor.XorCodec;

public class LauncherEvents {
	public static final String appStartEvent = XorCodec.decode(new byte[]{   }, "");
	public static final String activityCreateEvent = XorCodec.decode(new byte[]{  }, "");
	public static final String activityCreateEndEvent = XorCodec.decode(new byte[]{  }, "");
	public static final String activityResumeEvent = XorCodec.decode(new byte[]{  }, "");
	public static final String frameSocketStartEvent = XorCodec.decode(new byte[]{   }, "");
	public static final String frameLoginStartEvent = XorCodec.decode(new byte[]{   }, "");
	public static final String frameSocketConnectedEvent = XorCodec.decode(new byte[]{  }, "");
	public static final String frameLoginSucceedEvent = XorCodec.decode(new byte[]{   }, "");
	public static final String engineInitializedEvent = XorCodec.decode(new byte[]{  }, "");
	public static final String emptyEvent = XorCodec.decode(new byte[]{ }, "");
	public static final String stepEvent = XorCodec.decode(new byte[]{   }, "");
}
