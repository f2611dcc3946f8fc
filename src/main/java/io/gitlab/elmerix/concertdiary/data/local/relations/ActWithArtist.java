/*
 * Pairs one act row with the artist whose id equals the act's artistId. Room fills artist with a
 * separate lookup, and it stays null if no artist matches.
 */
package io.gitlab.elmerix.concertdiary.data.local.relations;

import androidx.room.Embedded;
import androidx.room.Relation;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ArtistEntity;

public class ActWithArtist {
    @Embedded
    public ActEntity act;

    @Relation(
            parentColumn = "artistId",
            entityColumn = "id"
    )
    public ArtistEntity artist;

}
