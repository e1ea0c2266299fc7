/*
 * Builds and shows alert dialogs with a centred, restyled title and message, and offers an
 * emptiness check for strings and lists. The resource-id overload turns the title and message ids
 * into strings and delegates to the string overload. That overload configures an
 * AlertDialog.Builder, shows the dialog and then adjusts the views the dialog created.
 */
package com.eldavex.uni.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

public class Utilities {
    /**
     * Resolves the title and message ids to text. An id that cannot be resolved leaves that text
     * null. Dialogs built this way are never cancelable.
     */
    public static Dialog getDialog(Context ctx, int icon, int title, int message, int positive, int negative, int neutral, DialogInterface.OnClickListener ocl) {
        String titleStr = null;
        try {
            titleStr = ctx.getResources().getString(title);
        } catch (Exception e) {
            // Nothing to do
        }

        String messageStr = null;
        try {
            messageStr = ctx.getResources().getString(message);
        } catch (Exception e) {
            // Nothing to do
        }
        return getDialog(ctx, icon, titleStr, messageStr, positive, negative, neutral, ocl, false);
    }

    /**
     * Each builder call sits in its own try, so a failing setter is skipped and the remaining
     * settings still apply before the dialog is shown.
     */
    public static Dialog getDialog(Context ctx, int icon, String title, String message, int positive, int negative, int neutral, DialogInterface.OnClickListener ocl, boolean isCancelable) {
        boolean isThemeSet = false;
        AlertDialog.Builder builder;

        // The Holo light panel theme is passed through the themed constructor from Honeycomb on.
        // isThemeSet records this so the title is recoloured and resized only in that case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(ctx, android.R.style.Theme_Holo_Light_Panel);
            isThemeSet = true;
        } else {
            builder = new AlertDialog.Builder(ctx);
        }

        try {
            builder.setIcon(icon);
        } catch (Exception e) {
            // Nothing to do
        }
        try {
            builder.setTitle(title);
        } catch (Exception e) {
            // Nothing to do
        }
        try {
            builder.setMessage(message);
        } catch (Exception e) {
            // Nothing to do
        }
        try {
            builder.setPositiveButton(positive, ocl);
        } catch (Exception e) {
            // Button not added
        }
        try {
            builder.setNegativeButton(negative, ocl);
        } catch (Exception e) {
            // Button not added
        }
        try {
            builder.setNeutralButton(neutral, ocl);
        } catch (Exception e) {
            // Button not added
        }
        builder.setCancelable(isCancelable);
        // show must run before the lookups below, because the message and title views are only
        // created once the dialog is shown.
        Dialog dialog = builder.show();

        TextView tvMsg = (TextView) dialog.findViewById(android.R.id.message);
        // Fallback pixel size for the title when the message view is not found. Otherwise the
        // title copies the message's text size.
        float size = 20.0f;
        if (tvMsg != null) {
            tvMsg.setGravity(Gravity.CENTER);
            size = tvMsg.getTextSize();
        }

        // The title view has no public id constant, so its id is looked up by name among the
        // android package's ids.
        int titleId = ctx.getResources().getIdentifier("alertTitle", "id", "android");
        int color = Color.rgb(71, 187, 229);
        TextView dialogTitle = (TextView) dialog.findViewById(titleId);
        if (dialogTitle != null) {
            dialogTitle.setGravity(Gravity.CENTER);
            if (isThemeSet) {
                // Removes the theme's text shadow, then applies a fixed RGB colour and the
                // message's pixel size.
                dialogTitle.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                dialogTitle.setTextColor(color);
                dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        return dialog;
    }

    /**
     * Returns true for null, an empty String or a List of size zero. For example, " " gives false,
     * and any object that is neither a String nor a List, such as 0, also gives false.
     */
    public static boolean isNullEmpty(Object o) {
        boolean retVal = true;
        if (o != null) {
            if (o instanceof String) {
                retVal = ((String) o).isEmpty();
            } else if (o instanceof List<?>) {
                if (((List<?>) o).size() != 0) {
                    retVal = false;
                }
            } else {
                retVal = false;
            }
        }
        return retVal;
    }
}
