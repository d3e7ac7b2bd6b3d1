/*
 * Holds a song's display name and media resource ID, plus the idle flag that SongAdapter flips to
 * mark the one playing row.
 */
package com.pelvinia;

public class Song {
    String name;
    int resourceId;
    public boolean idle = true;

    Song(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }
}
