/*
 * Typed response whose payload is the BannerItem class, which declares no fields.
 */
package api.model;

public class BannerList extends network.BaseResponse<BannerList.BannerItem> {

    public class BannerItem {

    }
}
