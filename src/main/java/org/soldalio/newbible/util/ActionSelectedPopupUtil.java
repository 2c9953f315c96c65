/*
 * Hides the floating action popup that Android shows over a text selection by walking the
 * TextView's hidden selection objects through reflection and dismissing the popup window found at
 * the end. hideActionSelectedPopup gets the selection controller from the editor and passes it to
 * hidePopup. hidePopup goes on to the start handle, then to that handle's popup, then to the
 * popup's PopupWindow. A missing field or a null link ends the walk, and no exception reaches the
 * caller.
 */
package org.soldalio.newbible.util;

import android.os.Build;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActionSelectedPopupUtil {
    public static void hideActionSelectedPopup(TextView textView) {
        // On API level 28 and above the method returns at once without touching the view.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(textView);

            // Reaches into the hidden Editor internals via reflection
            Class editorClass = Class.forName("android.widget.Editor");
            Field mSelectionModifierCursorControllerField = editorClass.getDeclaredField("mSelectionModifierCursorController");
            mSelectionModifierCursorControllerField.setAccessible(true);
            Object mSelectionModifierCursorController = mSelectionModifierCursorControllerField.get(editorObject);
            hidePopup(mSelectionModifierCursorController, "mStartHandle");
        } catch (Exception ignored) {
            Log.e("Error", "hideActionSelectedPopup");
        }
    }

    private static void hidePopup(Object controller, String handleName) {
        if(controller == null){
            return;
        }

        Object handle;
        try {
            Field handleField = controller.getClass().getDeclaredField(handleName);
            handleField.setAccessible(true);
            handle = handleField.get(controller);
            if(handle == null){
                return;
            }
        } catch (Exception ignored) {
            return;
        }

        try {
            Field popupField;
            try {
                // The field is looked up on the handle's superclass; when that class has no
                // mActionPopupWindow, the lookup falls back to mContainer.
                popupField = handle.getClass().getSuperclass().getDeclaredField("mActionPopupWindow");
            } catch (Exception unused) {
                popupField = handle.getClass().getSuperclass().getDeclaredField("mContainer");
            }
            popupField.setAccessible(true);
            Object popup = popupField.get(handle);
            if(popup == null){
                return;
            }

            try {
                // A failed hide call is ignored, so the PopupWindow below is still shrunk and
                // dismissed.
                Method hideMethod = popup.getClass().getSuperclass().getDeclaredMethod("hide");
                hideMethod.setAccessible(true);
                hideMethod.invoke(popup);
            } catch (Exception ignored) {
            }

            // Shrink and dismiss the underlying PopupWindow
            Field popupWindowField = popup.getClass().getSuperclass().getDeclaredField("mPopupWindow");
            popupWindowField.setAccessible(true);
            // A null PopupWindow here throws on setWidth, and the enclosing catch absorbs it.
            PopupWindow popupWindow = (PopupWindow) popupWindowField.get(popup);
            popupWindow.setWidth(0);
            popupWindow.setHeight(0);
            popupWindow.dismiss();
        } catch (Exception unused) {
        }
    }
}
