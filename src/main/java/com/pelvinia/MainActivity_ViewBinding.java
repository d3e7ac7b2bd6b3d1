/*
 * Fills MainActivity's RecyclerView and search EditText from a root view and nulls them again in
 * unbind. The adapter and layoutManager fields are set by MainActivity itself, not here. unbind
 * clears the target first, so a repeated call returns at once.
 */
package com.pelvinia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtoneandroid.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.songList = Utils.findRequiredViewAsType(source, R.id.songList, "field 'songList'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.songList = null;
        target.et_search = null;
    }
}
