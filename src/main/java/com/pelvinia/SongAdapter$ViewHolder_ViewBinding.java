/*
 * Assigns the four child views of a song row to the fields of SongAdapter.ViewHolder, looked up by
 * ID. Its name follows ButterKnife's Target_ViewBinding pattern, which is how ButterKnife.bind in
 * the holder's constructor finds it. unbind clears the fields again.
 */
package com.pelvinia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtoneandroid.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SongAdapter.ViewHolder holder;

    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder target, View source) {
        this.holder = target;

        // findRequiredViewAsType throws if an ID is missing from the row layout or the view has
        // another type; the quoted text names the field in that error.
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.iv_playIcon, "field 'playIcon'", ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.tv_songName, "field 'songName'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.equalizerView = Utils.findRequiredViewAsType(source, R.id.equalizer_view, "field 'equalizerView'", EqualizerView.class);
    }

    @Override
    public void unbind() {
        SongAdapter.ViewHolder target = this.holder;
        // A second unbind call stops here, because the first call already set holder to null.
        if (target == null) {
            return;
        }
        this.holder = null;
        target.playIcon = null;
        target.songName = null;
        target.layout = null;
        target.equalizerView = null;
    }
}
