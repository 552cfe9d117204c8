/*
 * Robolectric tests for ChannelHandler in its media and text roles: subtitle timelines, data
 * source creation, track lookup, manifest filtering, emoji spans, toString forms, child view
 * bounds and clearing of sparse arrays. Each test builds the handler through the constructor for
 * that role and checks only its public results. The Robolectric application serves as the context
 * where one is needed.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import emoji.EmojiMetadata;
import emoji.EmojiSpan;
import emoji.SpannableBuilder;

import extractor.DummyTrackOutput;

import graphics.Insets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import layout.BoundsCallback;

import manifest.FilterableManifest;

import network.HttpDataSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import source.SampleQueue;

import upstream.DataSource;
import upstream.DefaultDataSource;
import upstream.Parser;

@RunWith(RobolectricTestRunner.class)
public class MediaTextTest {
   /**
    * The Robolectric application, used as the context for data sources and views.
    */
   private final Application app = RuntimeEnvironment.getApplication();

   /**
    * Empty class whose simple name, Name, starts the toString output in textForms.
    */
   static final class Name {
   }

   @Test
   public void subtitleTimeline() {
      List cues = Arrays.asList(Arrays.asList("a"), Arrays.asList("b"), Arrays.asList("c"), Arrays.asList("d"));
      // Four cues at event times 0, 10, 10 and 20, with two events sharing time 10.
      ChannelHandler subtitle = new ChannelHandler(new ArrayList(cues), 0, new ArrayList(Arrays.asList(0L, 10L, 10L, 20L)));
      // The next event strictly after 10 is at index 3 (time 20); both entries at 10 are skipped.
      assertEquals(3, subtitle.getNextEventTimeIndex(10));
      assertEquals(1, subtitle.getNextEventTimeIndex(5));
      // No event comes after the last time, 20, so the result is -1.
      assertEquals(-1, subtitle.getNextEventTimeIndex(20));
      assertEquals(4, subtitle.getEventTimeCount());
      assertEquals(10L, subtitle.getEventTime(2));
      // Indexes outside 0 to 3 are rejected with IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> subtitle.getEventTime(4));
      assertThrows(IllegalArgumentException.class, () -> subtitle.getEventTime(-1));
      // Before the first event there are no cues.
      assertEquals(Collections.emptyList(), subtitle.getCues(-1));
      // 15 falls after the second 10, which is index 2, so cue c is shown; equal times resolve to
      // the last of them.
      assertEquals(Arrays.asList("c"), subtitle.getCues(15));
      assertEquals(Arrays.asList("d"), subtitle.getCues(20));
   }

   @Test
   public void mediaDataSource() {
      DataSource base = new DataSource() { };
      // The lambda supplies the base source, and createDataSource pairs it with the application
      // context rather than the application object.
      DefaultDataSource source = new ChannelHandler(app, () -> base).createDataSource();
      assertSame(app.getApplicationContext(), source.context);
      assertSame(base, source.baseDataSource);
      // Built with 25 instead of a supplier, the resulting base is an HttpDataSourceFactory.
      DefaultDataSource http = new ChannelHandler(app, 25).createDataSource();
      assertSame(app.getApplicationContext(), http.context);
      assertTrue(http.baseDataSource instanceof HttpDataSourceFactory);
   }

   @Test
   public void trackOutput() {
      SampleQueue[] queues = {new SampleQueue(), new SampleQueue()};
      // Track ids 1 and 2 map by position to the two queues, so id 2 gives the second queue.
      ChannelHandler output = new ChannelHandler(new int[]{1, 2}, 0, queues);
      assertSame(queues[1], output.getTrackOutput(2));
      // An id that is not in the list gives a DummyTrackOutput instead of null.
      assertTrue(output.getTrackOutput(3) instanceof DummyTrackOutput);
   }

   @Test
   public void manifestFilter() throws Exception {
      List copiedWith = new ArrayList();
      // copy is what filtering returns, and manifest records each key list it is copied with.
      FilterableManifest copy = keys -> null;
      FilterableManifest manifest = keys -> {
         copiedWith.add(keys);
         return copy;
      };
      // The inner parser ignores its arguments and always yields manifest.
      Parser inner = (uri, input) -> manifest;
      List keys = Arrays.asList("video:0");
      // With a non-empty key list, parse returns the filtered copy, and copy was made once with
      // exactly that list.
      assertSame(copy, new ChannelHandler(inner, 0, keys).parse(Uri.EMPTY, null));
      assertEquals(Arrays.asList(keys), copiedWith);
      // Null or empty keys return the parsed manifest itself rather than a copy.
      assertSame(manifest, new ChannelHandler(inner, 0, null).parse(Uri.EMPTY, null));
      assertSame(manifest, new ChannelHandler(inner, 0, Collections.emptyList()).parse(Uri.EMPTY, null));
   }

   @Test
   public void emojiSpans() {
      ChannelHandler emoji = new ChannelHandler(0);
      EmojiMetadata skipped = new EmojiMetadata();
      // Metadata with flags 4 is skipped: handleEmoji still returns true but builds no result.
      skipped.flags = 4;
      assertTrue(emoji.handleEmoji("a:)b", 1, 3, skipped));
      assertNull(emoji.getResult());
      // Plain metadata on a String wraps the text in a SpannableBuilder with an EmojiSpan over
      // characters 1 to 3.
      assertTrue(emoji.handleEmoji("a:)b", 1, 3, new EmojiMetadata()));
      Spannable text = ((SpannableBuilder)emoji.getResult()).text;
      EmojiSpan span = text.getSpans(0, 4, EmojiSpan.class)[0];
      assertEquals(1, text.getSpanStart(span));
      assertEquals(3, text.getSpanEnd(span));
      assertEquals(33, text.getSpanFlags(span));

      SpannableString spannable = new SpannableString("x:)");
      ChannelHandler onSpannable = new ChannelHandler(0);
      // When the text is already a Spannable, the span is added to it in place, so spannable
      // itself ends up holding one span.
      onSpannable.handleEmoji(spannable, 1, 3, new EmojiMetadata());
      assertEquals(1, spannable.getSpans(0, 3, EmojiSpan.class).length);
   }

   @Test
   public void textForms() {
      ChannelHandler name = new ChannelHandler(new Name());
      // appendParam takes the value first and the name second; entries print in call order, and
      // null prints as null.
      name.appendParam(1, "a");
      name.appendParam(null, "b");
      assertEquals("Name{a=1, b=null}", name.toString());
      // The constructor taking 21 prints its two Insets as the lower and upper bounds.
      assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
            new ChannelHandler(new Insets(1, 2, 3, 4), 21, new Insets(5, 6, 7, 8)).toString());
   }

   @Test
   public void viewBounds() {
      View parent = new View(app);
      // The parent spans 0 to 100. Child 0 lies inside it, child 1 runs past its end (80 to 120),
      // and child 2 matches it exactly.
      parent.layout(0, 0, 100, 100);
      View[] children = {new View(app), new View(app), new View(app)};
      children[0].layout(10, 0, 50, 10);
      children[1].layout(80, 0, 120, 10);
      children[2].layout(0, 0, 100, 10);
      ChannelHandler views = new ChannelHandler(new BoundsCallback() {
         public int getParentStart() {
            return parent.getLeft();
         }

         public int getParentEnd() {
            return parent.getRight();
         }

         public int getChildStart(View view) {
            return view.getLeft();
         }

         public int getChildEnd(View view) {
            return view.getRight();
         }

         public View getChildAt(int index) {
            return children[index];
         }
      });
      // Child 0 lies within the parent's start and end and counts as navigable; child 1 runs past
      // the end and does not.
      assertTrue(views.isNavigableView(children[0]));
      assertFalse(views.isNavigableView(children[1]));
      // Searching indexes 0 to 3 with flags 24579 and no second flag set returns the first child.
      assertSame(children[0], views.findNextFocusable(0, 3, 24579, 0));
      // 16: the child starts after the parent's end, which none does.
      assertSame(children[2], views.findNextFocusable(0, 3, 16, 24579));
      // Running from 2 toward -1 with the same flags returns child 0, where the forward search
      // above returned child 2.
      assertSame(children[0], views.findNextFocusable(2, -1, 16, 24579));
      // Equal start and end values cover no children, so the result is null.
      assertNull(views.findNextFocusable(1, 1, 24579, 24579));
   }

   @Test
   public void spanGroups() {
      // The no-argument constructor makes primary and secondary as SparseIntArrays.
      ChannelHandler groups = new ChannelHandler();
      ((SparseIntArray)groups.primary).put(1, 2);
      ((SparseIntArray)groups.secondary).put(3, 4);
      // clearSparseArray empties primary only; secondary keeps its entry.
      groups.clearSparseArray();
      assertEquals(0, ((SparseIntArray)groups.primary).size());
      assertEquals(1, ((SparseIntArray)groups.secondary).size());
   }
}
