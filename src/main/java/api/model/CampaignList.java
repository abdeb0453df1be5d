/*
 * Typed response whose payload is the Campaign class, which declares no fields.
 */
package api.model;

public class CampaignList extends network.BaseResponse<CampaignList.Campaign> {

    public class Campaign {

    }
}
