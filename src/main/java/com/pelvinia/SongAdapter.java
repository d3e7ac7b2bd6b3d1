/*
 * Shows the song list in a RecyclerView and plays one song at a time through a single MediaPlayer
 * held by the adapter. Tapping a row's play icon toggles that song's idle flag and sets every
 * other song idle. It also stops any current player and starts a new one when the row leaves idle.
 * A full rebind then redraws the icons and equalizers from the flags. Tapping the rest of the row
 * passes the song's resource ID to MainActivity.onSongClicked, and each play tap counts toward
 * AdManager's interstitial.
 */
package com.pelvinia;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ringtoneandroid.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter extends RecyclerView.Adapter {
    /**
     * Highest position that has run the fall-down animation; it starts at -1 so that position 0
     * animates on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * The single active player, or null; all rows' click listeners share it.
     */
    MediaPlayer mediaPlayer;

    List<Song> songs;
    MainActivity activity;

    public SongAdapter(MainActivity activity, List<Song> songs) {
        this.songs = songs;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSongViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSongView((SongAdapter.ViewHolder) viewHolder, i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_playIcon)
        ImageView playIcon;
        @BindView(R.id.tv_songName)
        TextView songName;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.equalizer_view)
        EqualizerView equalizerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; viewType is
     * not used since there is only one row layout.
     */
    public SongAdapter.ViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View songView = inflater.inflate(R.layout.item_song_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(songView);
        return viewHolder;
    }

    public void bindSongView(final SongAdapter.ViewHolder holder, final int position) {
        startItemAnimation(holder.itemView, position);

        // An idle song shows the play icon and a hidden equalizer; otherwise it is playing.
        if (songs.get(position).idle) {
            holder.playIcon.setImageResource(R.drawable.ic_play_button);
            holder.equalizerView.setVisibility(View.GONE);
            // A recycled holder may still be animating bars from a playing song it showed before,
            // so they are stopped here.
            if (holder.equalizerView.isAnimating()) holder.equalizerView.stopBars();
        } else {
            holder.playIcon.setImageResource(R.drawable.ic_pause_button);
            holder.equalizerView.setVisibility(View.VISIBLE);
            holder.equalizerView.animateBars();
        }
        holder.songName.setText(songs.get(position).getName());

        // A new listener is set on every bind and replaces the one left from the holder's previous
        // position.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.countAndMaybeShowAd(activity);
                // Any playing song is stopped first, so at most one player runs; if the tapped row
                // was the one playing, the toggle below then just marks it idle.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // Example: with songs A, B and C and B playing, tapping C stops B, marks C not
                // idle and starts its player, and the else branch marks A and B idle; tapping C
                // again leaves all three idle.
                for (int i = 0; i < songs.size(); i++) {
                    if (i == holder.getAdapterPosition()) {
                        songs.get(i).idle = !songs.get(i).idle;
                        if (songs.get(i).idle) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        } else {
                            Log.e("Constraints", "getSong :-------> " + songs.get(position).getResourceId());
                            mediaPlayer = MediaPlayer.create(activity, songs.get(position).getResourceId());
                             // MediaPlayer.create returns null when it cannot create the player,
                             // and in that case start is skipped.
                             if (mediaPlayer != null) {
                                 mediaPlayer.start();
                                 mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                     @Override
                                     public void onCompletion(MediaPlayer mp) {
                                         if (holder.equalizerView.isAnimating()) holder.equalizerView.stopBars();
                                         // When playback ends the finished player is released, the
                                         // row flips back to idle and the whole list rebinds to show it.
                                         mp.release();
                                         mediaPlayer = null;
                                         songs.get(position).idle = !songs.get(position).idle;
                                         notifyDataSetChanged();
                                     }
                                 });
                             }
                        }
                    } else {
                        songs.get(i).idle = true;
                    }
                }
                // Rebinds every row so that icons and equalizers match the flags just changed.
                notifyDataSetChanged();
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position, rather than the position at bind
                // time, to pick the song.
                activity.onSongClicked(songs.get(holder.getAdapterPosition()).getResourceId());
            }
        });

    }

    /**
     * Animates the item views
     *
     */
    private void startItemAnimation(View itemViewToAnimate, int currentPosition) {
        // If current position is greater than last animated position, then
        // animate the views.
        if (currentPosition > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.item_animation_fall_down);
            itemViewToAnimate.startAnimation(animation);
            // Only rising positions animate, so rows scrolled back into view or rebound by
            // notifyDataSetChanged do not replay the fall-down animation.
            lastAnimatedPosition = currentPosition;
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Empties the current list, then adopts songList as the backing list and rebinds all rows.
     */
    public void updateSongs(ArrayList<Song> songList) {
            songs.clear();
            songs = songList;
            notifyDataSetChanged();
    }
}
