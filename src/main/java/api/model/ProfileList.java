/*
 * Typed response whose payload is the Profile class, which declares no fields.
 */
package api.model;

public class ProfileList extends network.BaseResponse<ProfileList.Profile> {

    public class Profile {

    }
}
