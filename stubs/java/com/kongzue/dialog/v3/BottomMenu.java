// Stand-in for kongzue DialogV3's BottomMenu (com.kongzue.dialog.v3), not served by the registry:
// a dialog at the bottom listing the items and a cancel line; a tap on an item closes it and hands
// the item's text and index to the listener.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {
    private final String[] menuList;
    private final OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        super(context);
        this.menuList = menuList;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, menuList, listener);
        menu.show(Gravity.BOTTOM);
        return menu;
    }

    @Override
    protected View createView() {
        LinearLayout box = panel();
        for (int i = 0; i < menuList.length; i++) {
            final int index = i;
            TextView item = text(menuList[i], 16, Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDismiss();
                    if (listener != null) listener.onClick(menuList[index], index);
                }
            });
            box.addView(item);
        }
        TextView cancel = text("取消", 16, Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        box.addView(cancel);
        return box;
    }
}
