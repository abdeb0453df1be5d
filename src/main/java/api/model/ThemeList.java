/*
 * Typed response whose payload is the Theme class, which declares no fields.
 */
package api.model;

public class ThemeList extends network.BaseResponse<ThemeList.Theme> {

    public class Theme {

    }
}
