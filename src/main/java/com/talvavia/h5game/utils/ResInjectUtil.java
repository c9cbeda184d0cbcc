/*
 * Fills fields marked with ResInject by reflection, for an Activity, a Dialog or a View. The
 * Activity and Dialog versions first require ContentViewInject on the runtime class and set that
 * layout as the content view, so the later view lookups search the new layout. getResInjectField
 * gathers the marked fields from the class and its direct superclass. Each field's value then
 * depends on its type: a found View, a string resource, or the bare id boxed as an Integer. A
 * failure on one field is printed and skipped, and the loop moves on to the next.
 */
package com.talvavia.h5game.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

import com.talvavia.h5game.annotation.ContentViewInject;
import com.talvavia.h5game.annotation.ResInject;
import com.talvavia.h5game.annotation.ResInjectType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ResInjectUtil {
    public static void inject(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Class<?> c = activity.getClass();
        ContentViewInject civ = c.getAnnotation(ContentViewInject.class);
        // Without the class annotation nothing is injected, not even fields that carry ResInject.
        if (civ == null) {
            return;
        }

        // Must come before the loop so that VIEW fields find views in the newly inflated layout.
        activity.setContentView(civ.id());

        List<Field> fields = getResInjectField(c);
        if (fields.size() == 0) {
            return;
        }

        for (int i = 0, len = fields.size(); i < len; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            ResInject rpi = field.getAnnotation(ResInject.class);
            if (rpi == null) {
                continue;
            }
            if (rpi.id() == 0 || rpi.type() == null) {
                continue;
            }

            ResInjectType type = rpi.type();

            try {
                int id = rpi.id();

                Resources res = activity.getResources();

                Object value = null;
                if (ResInjectType.VIEW.equals(type)) {
                    // findViewById returns null when the id is not in this layout. A null value is
                    // not assigned, so the field keeps its current value.
                    value = activity.findViewById(id);
                } else if (ResInjectType.STRING.equals(type)) {
                    value = res.getString(id);
                } else if (ResInjectType.STYLE.equals(type)) {
                    // STYLE, LAYOUT_ID, DIMEN_ID and DRAWABLE_ID all store the id itself, boxed to
                    // an Integer. The field must therefore be an int or an Integer.
                    value = id;
                } else if (ResInjectType.LAYOUT_ID.equals(type)) {
                    value = id;
                } else if (ResInjectType.DIMEN_ID.equals(type)) {
                    value = id;
                } else if (ResInjectType.DRAWABLE_ID.equals(type)) {
                    value = id;
                }

                if (value != null) {
                    // field.set throws IllegalArgumentException when the value does not fit the
                    // field's type, for example a String field marked DIMEN_ID. The catch keeps
                    // the remaining fields injecting.
                    field.set(activity, value);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void inject(Dialog dialog) {
        if (dialog == null) {
            throw new NullPointerException("dialog is null");
        }
        // Uses the runtime class, so when BaseDialog calls this, the annotations on a subclass
        // such as MyProgressDialog are found.
        ContentViewInject civ = dialog.getClass().getAnnotation(ContentViewInject.class);
        if (civ == null) {
            return;
        }
        dialog.setContentView(civ.id());
        List<Field> fields = getResInjectField(dialog.getClass());
        if (fields.size() == 0) {
            return;
        }

        for (int i = 0, len = fields.size(); i < len; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);

            ResInject rpi = field.getAnnotation(ResInject.class);
            if (rpi == null) {
                continue;
            }
            if (rpi.id() == 0 || rpi.type() == null) {
                continue;
            }

            ResInjectType type = rpi.type();

            int id = rpi.id();

            try {
                // Dialog has no getResources of its own, so strings are resolved through its
                // Context.
                Resources res = dialog.getContext().getResources();
                Object value = null;
                if (ResInjectType.VIEW.equals(type)) {
                    value = dialog.findViewById(id);
                } else if (ResInjectType.STRING.equals(type)) {
                    value = res.getString(id);
                } else if (ResInjectType.STYLE.equals(type)) {
                    value = id;
                } else if (ResInjectType.LAYOUT_ID.equals(type)) {
                    value = id;
                } else if (ResInjectType.DIMEN_ID.equals(type)) {
                    value = id;
                } else if (ResInjectType.DRAWABLE_ID.equals(type)) {
                    value = id;
                }

                if (value != null) {
                    field.set(dialog, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other overloads, this one sets no content view and needs no ContentViewInject;
     * views are searched in this view and its descendants.
     */
    public static void inject(View view) {
        if (view == null) {
            throw new NullPointerException("dialog is null");
        }

        List<Field> fields = getResInjectField(view.getClass());
        if (fields.size() == 0) {
            return;
        }

        for (int i = 0, len = fields.size(); i < len; i++) {
            Field field = fields.get(i);
            field.setAccessible(true);
            ResInject rpi = field.getAnnotation(ResInject.class);
            if (rpi == null) {
                continue;
            }
            if (rpi.id() == 0 || rpi.type() == null) {
                continue;
            }

            // Matches on the type's string value instead of the enum constant. The strings are all
            // distinct, so each type picks the same branch as in the other overloads.
            String type = rpi.type().value();
            try {
                int id = rpi.id();
                Resources res = view.getResources();
                Object value = null;
                if (ResInjectType.VIEW.value().equals(type)) {
                    value = view.findViewById(id);
                } else if (ResInjectType.STRING.value().equals(type)) {
                    value = res.getString(id);
                } else if (ResInjectType.STYLE.value().equals(type)) {
                    value = id;
                } else if (ResInjectType.LAYOUT_ID.value().equals(type)) {
                    value = id;
                } else if (ResInjectType.DIMEN_ID.value().equals(type)) {
                    value = id;
                } else if (ResInjectType.DRAWABLE_ID.value().equals(type)) {
                    value = id;
                }
                if (value != null) {
                    field.set(view, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks at clazz and its immediate superclass only, so fields declared two or more levels up
     * are never injected. The class's own fields come first in the list, so they are injected
     * before the superclass's.
     */
    private static List<Field> getResInjectField(Class clazz) {
        List<Field> fields = new ArrayList();
        Field[] clazzFields = clazz.getDeclaredFields();
        int i;
        int len;
        if (clazzFields != null && clazzFields.length > 0) {
            for (i = 0, len = clazzFields.length; i < len; i++) {
                Field field = clazzFields[i];
                // Makes private fields such as MyProgressDialog.tview_msg writable later by
                // field.set.
                field.setAccessible(true);
                ResInject rpi = field.getAnnotation(ResInject.class);
                if (rpi == null) {
                    continue;
                }
                if (rpi.id() == 0 || rpi.type() == null) {
                    continue;
                }
                fields.add(field);
            }
        }

        // getSuperclass is null only for Object, interfaces and primitives; in that case just the
        // class's own fields are returned.
        Class superClazz = clazz.getSuperclass();
        if (superClazz == null) {
            return fields;
        }
        clazzFields = superClazz.getDeclaredFields();
        if (clazzFields == null || clazzFields.length <= 0) {
            return fields;
        }
        for (i = 0, len = clazzFields.length; i < len; i++) {
            Field field = clazzFields[i];
            field.setAccessible(true);
            ResInject rpi = field.getAnnotation(ResInject.class);
            if (rpi == null) {
                continue;
            }
            if (rpi.id() == 0 || rpi.type() == null) {
                continue;
            }
            fields.add(field);
        }

        return fields;
    }
}
