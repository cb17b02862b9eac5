/*
 * Checks that the home grid lists exactly the state-1 cities, in the order they appear in
 * stubs/directory.tsv. It also checks that the title is HOME and that the first and last cards
 * carry the drawables for their cities.
 */
package com.prisaren.telephonedirectory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsGujaratCitiesInApiOrderWithTheirImages() throws Exception {
        List<String> gujarat = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/directory.tsv"))) {
            // Lines starting with "city" and a tab whose third column is "1" are state-1 cities.
            // The fourth column is the name, kept in file order.
            if (line.startsWith("city\t") && line.split("\t")[2].equals("1")) {
                gujarat.add(line.split("\t")[3]);
            }
        }
        List<RecyclerView.ViewHolder> cards = cards(activity);
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder card : cards) {
            names.add(cardName(card));
        }
        assertEquals(gujarat, names);
        assertEquals("HOME", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView first = (ImageView) cards.get(0).itemView.findViewById(R.id.tutorial_photo);
        // Index 32 is the 33rd and last card. Images are set as the view's background and compared
        // by the resource id they were created from.
        ImageView last = (ImageView) cards.get(32).itemView.findViewById(R.id.tutorial_photo);
        assertEquals(R.drawable.bhavnagar, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.valsad, shadowOf(last.getBackground()).getCreatedFromResId());
    }
}
