/*
 * Routes the SDK's public calls to a plugin object that is loaded by class name and called through
 * reflection. init must run first: it keeps the application context, builds the plugin through its
 * Context constructor, and collects the annotated methods declared on the interfaces of the plugin
 * class's superclass. Each public call then passes an ApiMethod constant and its exact parameter
 * types to findMethod, and invokeMethod runs the match on the plugin. A missing plugin, a missing
 * method or a throwing call is reported as a short Toast and a log line, not as an exception to
 * the caller.
 */
package com.talvavia.rhsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvavia.rhsdk.annotation.ApiMethodInject;
import com.talvavia.rhsdk.utils.LogHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通过反射将 API 调用分派给插件实例
 */
public class ApiDispatcher {
    /**
     * Annotated interface methods gathered by init and empty until then, so before init every
     * lookup finds nothing. init appends without clearing, so a second init adds the same methods
     * again, and findMethod still takes the first match.
     */
    private final List<Method> pluginMethods = new ArrayList<Method>();
    /**
     * Stays null when the class name is blank, the class is not found or construction fails;
     * isPluginMissing reports this.
     */
    private Object plugin;
    /**
     * Application context, used only to show toasts.
     */
    private Context context;

    /**
     * Returns the first collected method whose annotation names apiMethod, but only if its
     * declared parameter types equal params exactly, position by position; otherwise null.
     * Example: ON_CUST_EVENT with {Activity, int} matches a method declared (Activity, int) but
     * not one declared (Activity, Integer), because int.class and Integer.class are different
     * classes.
     */
    private Method findMethod(ApiMethod apiMethod, Class<?>[] params) {
        if (plugin == null || apiMethod == null) {
            return null;
        }

        Method pluginMethod = null;
        for (Method method : pluginMethods) {
            ApiMethodInject annotation = method
                    .getAnnotation(ApiMethodInject.class);
            if (annotation != null) {
                if (annotation.method() == apiMethod) {
                    pluginMethod = method;
                    break;
                }
            }
        }

        if (pluginMethod == null) {
            return null;
        }

        Class<?>[] realParams = pluginMethod.getParameterTypes();
        if(realParams == null) {
            // A null params array and an empty one both mean a method with no arguments.
            if(params == null || params.length == 0) {
                return pluginMethod;
            }else{
                return null;
            }
        }else{
            if(params == null) {
                if(realParams.length == 0) {
                    return pluginMethod;
                }else {
                    return null;
                }
            }
            else if(realParams.length != params.length) {
                return null;
            }

            // Plain equality, with no check for assignability, so a plugin method declared with an
            // Object parameter does not match Activity.class.
            for (int index = 0; index < realParams.length; index++) {
                if (!realParams[index].equals(params[index])) {
                    return null;
                }
            }
        }

        return pluginMethod;
    }

    private void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The missing plugin is checked before the missing method, so after a failed init the class
     * message is shown, not the method message.
     */
    private void invokeMethod(Method method, Object[] args) {
        if (this.isPluginMissing()) {
            this.showToast("找不到相关类");
        } else if (method == null) {
            this.showToast("找不到方法调用");
        } else {
            try {
                method.setAccessible(true);
                method.invoke(plugin, args);
            } catch (Exception e) {
                e.printStackTrace();
                ApiMethodInject annotation = method.getAnnotation(ApiMethodInject.class);
                // The message joins the annotation's describe text for the failed call with the
                // exception text.
                String pluginErrorInfo = "调用方法异常 " + annotation.method().getDescribe() + " " + (e == null ? "" : e.toString());
                this.showToast(pluginErrorInfo);
                LogHelper.e(this.getClass().getSimpleName(), pluginErrorInfo);
            }
        }
    }

    /**
     * Each API call below has the same shape: the Class array must equal the plugin method's
     * declared parameter types, and the Object array gives the arguments in the same order.
     */
    public void showLogin(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.SHOW_LOGIN, new Class<?>[]{Activity.class}), new Object[]{activity});
    }

    public void onCustomEvent(Activity activity, int eventId) {
        // eventId is boxed into the Object array but matched as int.class, which is how reflection
        // describes a primitive parameter.
        this.invokeMethod(this.findMethod(ApiMethod.ON_CUST_EVENT, new Class<?>[]{Activity.class, int.class}), new Object[]{activity, eventId});
    }

    public void initSdk(Activity activity, ShunbSdkListener.InitListener listener) {
        this.invokeMethod(this.findMethod(ApiMethod.INIT_SDK, new Class<?>[]{Activity.class, ShunbSdkListener.InitListener.class}), new Object[]{activity, listener});
    }

    public void onEvent(Activity activity, String eventName, Map<String, Object> dataMap) {
        // Only a parameter declared as Map matches here; one declared as HashMap would not.
        this.invokeMethod(this.findMethod(ApiMethod.ON_EVENT, new Class<?>[]{Activity.class, String.class, Map.class}), new Object[]{activity, eventName, dataMap});
    }

    public void setRoleInfo(Activity activity, JSONObject roleInfo) {
        this.invokeMethod(this.findMethod(ApiMethod.SET_ROLE_INFO, new Class<?>[]{Activity.class, JSONObject.class}), new Object[]{activity, roleInfo});
    }

    public void pay(Activity activity, JSONObject info, ShunbSdkListener.PayListener listener) {
        this.invokeMethod(this.findMethod(ApiMethod.PAY, new Class<?>[]{Activity.class, JSONObject.class, ShunbSdkListener.PayListener.class}), new Object[]{activity, info, listener});
    }

    /**
     * Must be called before any dispatch. A null context throws; a blank or unknown class name
     * leaves the plugin unset, and the calls below then only show the missing-class toast.
     */
    public void init(Context context, String pluginClassName) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context.getApplicationContext();

        Class<?> pluginClass = null;
        if (pluginClassName != null && pluginClassName.trim().length() > 0) {
            try {
                pluginClass = Class.forName(pluginClassName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        if (pluginClass != null) {
            try {
                // The plugin class needs a constructor that takes a single Context; any failure
                // here is printed and leaves plugin null.
                plugin = pluginClass.getDeclaredConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(this.plugin != null && pluginClass != null) {
            // Methods come from the interfaces the superclass implements, not from interfaces
            // declared on the plugin class itself; getMethods on an interface also returns methods
            // it inherits from its superinterfaces.
            Class<?> interfaceClass = pluginClass.getSuperclass();
            Class<?>[] interfaces = (interfaceClass == null ? new Class[0] : (interfaceClass.getInterfaces()));
            LogHelper.e("getInterfaces", "" + interfaceClass.getName());
            LogHelper.e("getInterfaces", "" + interfaces.length);
            for (Class<?> anInterface : interfaces) {
                for (Method method : anInterface.getMethods()) {
                    ApiMethodInject annotation = method.getAnnotation(ApiMethodInject.class);
                    if (annotation != null) {
                        pluginMethods.add(method);
                    }
                }
            }
        }
    }

    public void onNewIntent(Intent newIntent){
        // Unlike the other calls, this one passes only the Intent, with no Activity.
        this.invokeMethod(this.findMethod(ApiMethod.ON_NEW_INTENT, new Class<?>[]{Intent.class}), new Object[]{newIntent});
    }

    /**
     * True until init has built the plugin instance.
     */
    public boolean isPluginMissing() {
        return plugin == null;
    }

    public void showLogout(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.SHOW_LOGOUT, new Class<?>[]{ Activity.class}), new Object[]{activity});
    }

    public void showExit(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.SHOW_EXIT,  new Class<?>[]{ Activity.class}), new Object[]{ activity });
    }

    public void onResume(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.ON_RESUME, new Class<?>[]{Activity.class}), new Object[]{activity});
    }

    public void onPause(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.ON_PAUSE, new Class<?>[]{Activity.class}), new Object[]{activity});
    }

    public void onStop(Activity activity) {
        this.invokeMethod(this.findMethod(ApiMethod.ON_STOP, new Class<?>[]{Activity.class}), new Object[]{activity});
    }
}
