/*
 * Resolves the SDK's resource names to Android resource ids and strings at run time, by asking the
 * host app's package rather than reading compiled R fields. Nested classes hold the names grouped
 * by kind, and a static map registers each name with its resource type. getResourceId pairs a name
 * with its registered type for Resources.getIdentifier. getString first checks that the name is
 * registered as a string, then resolves and reads it. A Context is needed for any lookup to
 * succeed.
 */
package com.talvavia.rhsdk.real.resource;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ResourceLookup {

    /**
     * Each constant here and in the sibling name classes must also be put into resourceTypes
     * below. A name that is not registered has no type, so getString returns "" for it and
     * getResourceId passes a null type.
     */
    public static final class ColorNames {
        public static final String dialogLogoutBtnEnd = "shunbsdk_dialog_logout_btn_end";

        public static final String dialogLogoutBtnStart = "shunbsdk_dialog_logout_btn_start";

    }

    public static final class DimenNames {
        public static final String dialogLogoutRadius = "shunbsdk_dialog_logout_radius";

    }

    public static final class DrawableNames {
        public static final String dialogLogoutBtnCancelBg = "shunbsdk_dialog_logout_btn_cancel_bg";
        public static final String dialogLogoutBtnSwitchAccountBg = "shunbsdk_dialog_logout_btn_switchaccount_bg";
        public static final String dialogLogoutBtnOkBg = "shunbsdk_dialog_logout_btn_ok_bg";
        public static final String dialogLogoutRootBg = "shunbsdk_dialog_logout_root_bg";
        public static final String dialogLogoutTopBg = "shunbsdk_dialog_logout_top_bg";

    }

    public static final class StringNames {
        public static final String dialogTitle = "shunbsdk_dialog_title";

        public static final String dialogLogoutMessage = "shunbsdk_dialog_logout_message";
        public static final String dialogLogoutBtnCancel = "shunbsdk_dialog_logout_btn_cancel";
        public static final String dialogLogoutBtnOk = "shunbsdk_dialog_logout_btn_ok";
        public static final String dialogLogoutBtnSwitchAccount = "shunbsdk_dialog_logout_btn_switchAccount";
        public static final String loginCancel = "shunbsdk_login_cancel";
        public static final String loginFail = "shunbsdk_login_fail";
        public static final String loginSuccess = "shunbsdk_login_success";
        public static final String logoutFail = "shunbsdk_logout_fail";
        public static final String logoutSuccess = "shunbsdk_logout_success";
        public static final String exitGameSuccess = "shunbsdk_exitGame_success";
        public static final String exitGameFail = "shunbsdk_exitGame_fail";
        public static final String payCancel = "shunbsdk_pay_cancel";
        public static final String payFail = "shunbsdk_pay_fail";
        public static final String paySuccess = "shunbsdk_pay_success";
        public static final String initNot = "shunbsdk_init_not";
        public static final String initFail = "shunbsdk_init_fail";
        public static final String initSuccess = "shunbsdk_init_success";
        public static final String readConfigException = "shunbsdk_read_config_exception";
    }

    public static final class StyleNames {
        public static final String commonDialogStyle = "shunbsdk_commondialog";

    }

    public static final class IdNames {
        public static final String dialogLogoutRootLayout = "shunbsdk_dialog_logout_rootlayout";

        public static final String dialogLogoutMessageView = "shunbsdk_tview_dialog_logout_message";
        public static final String dialogLogoutBtnOk = "shunbsdk_btn_dialog_logout_ok";
        public static final String dialogLogoutBtnSwitchAccount = "shunbsdk_btn_dialog_logout_switchAccount";
        public static final String dialogLogoutBtnCancel = "shunbsdk_btn_dialog_logout_cancel";
    }

    public static final class LayoutNames {
        public static final String dialogLogout = "shunbsdk_dialog_logout";
    }

    private Context context;
    /**
     * Maps a resource name to its Android type name ("layout", "drawable", "dimen", "color",
     * "string", "style" or "id"). It is filled once when the class loads and is shared by every
     * instance.
     */
    private static final HashMap<String, String> resourceTypes = new HashMap<String, String>();
    static {

        // Keys must differ across kinds, because HashMap.put replaces an earlier entry and a name
        // registered twice keeps only the last type. The current names are all distinct, for
        // example the id shunbsdk_btn_dialog_logout_cancel and the string
        // shunbsdk_dialog_logout_btn_cancel.
        resourceTypes.put(LayoutNames.dialogLogout, "layout");
        resourceTypes.put(DrawableNames.dialogLogoutBtnCancelBg, "drawable");
        resourceTypes.put(DrawableNames.dialogLogoutBtnOkBg, "drawable");
        resourceTypes.put(DrawableNames.dialogLogoutBtnSwitchAccountBg, "drawable");
        resourceTypes.put(DrawableNames.dialogLogoutRootBg, "drawable");
        resourceTypes.put(DrawableNames.dialogLogoutTopBg, "drawable");
        resourceTypes.put(DimenNames.dialogLogoutRadius, "dimen");
        resourceTypes.put(ColorNames.dialogLogoutBtnStart, "color");
        resourceTypes.put(ColorNames.dialogLogoutBtnEnd, "color");
        resourceTypes.put(StringNames.dialogTitle, "string");
        resourceTypes.put(StringNames.dialogLogoutMessage , "string");
        resourceTypes.put(StringNames.dialogLogoutBtnOk , "string");
        resourceTypes.put(StringNames.dialogLogoutBtnCancel , "string");
        resourceTypes.put(StringNames.dialogLogoutBtnSwitchAccount , "string");
        resourceTypes.put(StringNames.loginSuccess, "string");
        resourceTypes.put(StringNames.loginFail, "string");
        resourceTypes.put(StringNames.loginCancel, "string");
        resourceTypes.put(StringNames.logoutSuccess, "string");
        resourceTypes.put(StringNames.logoutFail, "string");
        resourceTypes.put(StringNames.exitGameSuccess, "string");
        resourceTypes.put(StringNames.exitGameFail, "string");
        resourceTypes.put(StringNames.paySuccess, "string");
        resourceTypes.put(StringNames.payFail, "string");
        resourceTypes.put(StringNames.payCancel, "string");
        resourceTypes.put(StringNames.initSuccess, "string");
        resourceTypes.put(StringNames.initFail, "string");
        resourceTypes.put(StringNames.initNot, "string");
        resourceTypes.put(StringNames.readConfigException, "string");
        resourceTypes.put(StyleNames.commonDialogStyle, "style");
        resourceTypes.put(IdNames.dialogLogoutRootLayout, "id");
        resourceTypes.put(IdNames.dialogLogoutMessageView, "id");
        resourceTypes.put(IdNames.dialogLogoutBtnOk , "id");
        resourceTypes.put(IdNames.dialogLogoutBtnSwitchAccount , "id");
        resourceTypes.put(IdNames.dialogLogoutBtnCancel , "id");

    }

    private ResourceLookup(){
    }

    /**
     * Rejects null up front, so every lookup on an instance built here takes the Context branch.
     */
    public ResourceLookup(Context context){
        if (context == null){
            throw new NullPointerException("context is null");
        }else{
            this.context = context;
        }
    }

    /**
     * Returns null for a name that was not put into the map.
     */
    public final String getResourceType(String resourceName) {
        return resourceTypes.get(resourceName);
    }

    /**
     * Example: shunbsdk_dialog_logout_radius is looked up with type "dimen" in the app's own
     * package. Resources.getIdentifier returns 0 when nothing matches, so callers must treat 0 as
     * not found. An unset context also gives 0.
     */
    public int getResourceId(String resourceName) {
        if (this.context == null) {
            return 0;
        } else {
            return this.context.getResources().getIdentifier(resourceName, this.getResourceType(resourceName), this.context.getPackageName());
        }
    }

    // Only names registered above as string resources are resolved; anything else yields ""
    public String getString(String name) {
        if (this.context != null) {
            // Linear scan over the map. The loop ends only on an entry whose type is "string" and
            // whose key equals name, and it returns "" when the entries run out. For example,
            // shunbsdk_login_success matches. shunbsdk_dialog_logout is registered as "layout", so
            // it yields "", and so does a null name.
            Iterator<Map.Entry<String, String>> iterator = resourceTypes.entrySet().iterator();
            Map.Entry<String, String> entry;
            do {
                if (!iterator.hasNext()) {
                    return "";
                }
                entry = iterator.next();
            }
            while (!"string".equals(entry.getValue()) || !entry.getKey().equals(name));
            // Registration does not prove that the resource exists in the package. If
            // getIdentifier returns 0, Context.getString throws Resources.NotFoundException
            // instead of returning "".
            return this.context.getString(this.getResourceId(name));
        } else {
            return "";
        }
    }

}
