// Stand-in for kongzue DialogV3 (com.kongzue.dialog), not served by the registry.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
