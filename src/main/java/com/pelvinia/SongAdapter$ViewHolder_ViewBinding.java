package com.pelvinia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ringtoneandroid.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import unnamed.ViewFinder;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SongAdapter.ViewHolder holder;

    /**
     * Fills each bound field of the holder from the inflated row; the four ids must exist in
     * item_song_list with the matching view types.
     */
    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder target, View source) {
        this.holder = target;

        target.playIcon = (ImageView) ViewFinder.findRequiredViewAsType(source, R.id.iv_playIcon, "field 'playIcon'", ImageView.class);
        target.songName = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.tv_songName, "field 'songName'", TextView.class);
        target.layout = (LinearLayout) ViewFinder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.equalizerView = (EqualizerView) ViewFinder.findRequiredViewAsType(source, R.id.equalizer_view, "field 'equalizerView'", EqualizerView.class);
    }

}
