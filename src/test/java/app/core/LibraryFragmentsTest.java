/*
 * Robolectric unit tests for small helpers in app.core: text encoding, Parcelable types, a media
 * data range, a lazy provider wrapper, map and list views, and the codec registry. Each test
 * builds its objects directly and checks results through public members only. roundTrip is the one
 * shared helper. The codec test seeds Robolectric's codec list before the registry reads it.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import sdk.InstanceProvider;
import sdk.MediaDataSpec;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentsTest {

    /**
     * Writes the value into a fresh Parcel, rewinds to position 0 so the creator reads from the
     * start, and returns the rebuilt copy. Without setDataPosition(0) the read would begin after
     * the written data. The parcel is recycled once the copy exists.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void utf8CodecCountsEncodesAndValidates() {
        // The four characters take 1, 2, 3 and 4 bytes in UTF-8, so the expected length is 10 and
        // every width of the encoder runs. The JDK's own encoding serves as the reference.
        String text = "aé€\uD83D\uDE00";
        byte[] expected = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(expected.length, Utf8Codec.encodedLength(text));
        byte[] bytes = new byte[expected.length];
        assertEquals(expected.length, Utf8Codec.encodeUtf8(text, bytes, 0, bytes.length));
        assertArrayEquals(expected, bytes);
        assertTrue(Utf8Codec.isValidUtf8(bytes, 0, bytes.length));
        // The first two bytes are 'a' and only the lead byte of é, an incomplete sequence.
        assertFalse(Utf8Codec.isValidUtf8(bytes, 0, 2));
        // A trailing high surrogate and a lone low surrogate are both rejected rather than
        // encoded.
        assertThrows(UnpairedSurrogateException.class, () -> Utf8Codec.encodedLength("a\uD83D"));
        assertThrows(UnpairedSurrogateException.class, () -> Utf8Codec.encodeUtf8("\uDE00", new byte[4], 0, 4));
        // € needs three bytes, so a two-byte buffer overflows and the array exception reaches the
        // caller.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utf8Codec.encodeUtf8("€", new byte[2], 0, 2));
    }

    @Test
    public void parcelablesSurviveARoundTrip() {
        // The copy rebuilt from the parcel must equal the original and share its hash code.
        ColorInfo info = new ColorInfo(1, 2, 3, new byte[] {4, 5});
        ColorInfo copy = roundTrip(info, ColorInfo.CREATOR);
        assertEquals(info, copy);
        assertEquals(info.hashCode(), copy.hashCode());
        // With a null array, toString prints false in the fourth place, and the null survives the
        // round trip.
        assertEquals("ColorInfo(1, 2, 3, false)", roundTrip(new ColorInfo(1, 2, 3, null), ColorInfo.CREATOR).toString());
        // Equality depends on the byte array's contents, not only on the three ints.
        assertNotEquals(info, new ColorInfo(1, 2, 3, new byte[] {4}));

        ArrayList<ParcelableItem> entries = new ArrayList<>(Arrays.asList(new ParcelRecord("a"), new ParcelRecord("b")));
        ParcelableItems items = new ParcelableItems(entries);
        // Clearing the source list after construction checks that ParcelableItems keeps its own
        // array of the two entries.
        entries.clear();
        assertEquals(2, items.items.length);
        assertEquals(items, roundTrip(items, ParcelableItems.CREATOR));
    }

    @Test
    public void mediaDataSpecChecksItsRangeAndPrintsIt() {
        Uri uri = Uri.parse("file:///clip");
        // The three numbers passed appear in the printed form in the same order, between fields
        // left at null or 0.
        assertEquals("DataSpec[file:///clip, null, 5, 0, 10, null, 0]", new MediaDataSpec(uri, 5, 0, 10).toString());
        // A length of -1 is accepted and kept. A length of 0 is rejected, and so are negative
        // values in the first two numeric arguments.
        assertEquals(-1, new MediaDataSpec(uri, 0, 0, -1).length);
        assertThrows(IllegalArgumentException.class, () -> new MediaDataSpec(uri, -1, 0, 10));
        assertThrows(IllegalArgumentException.class, () -> new MediaDataSpec(uri, 0, -1, 10));
        assertThrows(IllegalArgumentException.class, () -> new MediaDataSpec(uri, 0, 0, 0));
    }

    @Test
    public void singletonProviderAsksItsDelegateOnce() throws Exception {
        // An array lets the lambda count its calls, since a captured local must be effectively
        // final.
        int[] calls = {0};
        InstanceProvider provider = SingletonProvider.wrapProvider(() -> {
            calls[0]++;
            return null;
        });
        // The delegate returns null, so this also checks that a null result is cached instead of
        // triggering a second call.
        assertEquals(null, provider.get());
        assertEquals(null, provider.get());
        assertEquals(1, calls[0]);
        // Wrapping an already wrapped provider returns it unchanged instead of nesting another
        // layer.
        assertSame(provider, SingletonProvider.wrapProvider(provider));

        // Two threads asking at once: the second waits for the first one's value.
        AtomicInteger asked = new AtomicInteger();
        // The latch needs two countdowns. If both threads entered the delegate, asked would reach
        // 2 and the test would fail. If the second thread waits, the delegate waits out its 500 ms
        // alone and returns.
        CountDownLatch both = new CountDownLatch(2);
        InstanceProvider shared = SingletonProvider.wrapProvider(() -> {
            asked.incrementAndGet();
            both.countDown();
            try {
                both.await(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return new Object();
        });
        // FutureTask runs get() on a second thread and hands back its result, so assertSame can
        // compare the two threads' values.
        FutureTask<Object> other = new FutureTask<>(shared::get);
        new Thread(other).start();
        assertSame(shared.get(), other.get());
        assertEquals(1, asked.get());
    }

    @Test
    public void comparableEntryOrdersByKeyAndComparesKeyAndValue() {
        NodeTreeMap owner = new NodeTreeMap();
        ComparableEntry entry = new ComparableEntry(owner, "b", 1);
        // compareTo looks only at keys: b against a is positive, and b against b is 0 whatever the
        // values. equals also needs equal values.
        assertTrue(entry.compareTo(new ComparableEntry(owner, "a", 9)) > 0);
        assertEquals(0, entry.compareTo(new ComparableEntry(owner, "b", 9)));
        assertNotEquals(entry, new ComparableEntry(owner, "b", 9));
        AbstractMap.SimpleEntry<String, Integer> same = new AbstractMap.SimpleEntry<>("b", 1);
        // equals and hashCode follow the Map.Entry contract, so this entry equals a SimpleEntry
        // with the same key and value.
        assertTrue(entry.equals(same));
        assertEquals(same.hashCode(), entry.hashCode());
        assertEquals("b=1", entry.toString());
        // setValue returns the old value 1 and stores 2. Once the owner's immutable flag is set it
        // throws, and the value stays 2.
        assertEquals(1, entry.setValue(2));
        owner.immutable = true;
        assertThrows(UnsupportedOperationException.class, () -> entry.setValue(3));
        assertEquals(2, entry.getValue());
    }

    @Test
    public void readOnlyProtoListShowsItsDelegateWithoutChangingIt() {
        // The list is a live view: an element added to the delegate after wrapping is visible
        // through it.
        RawStringArrayList delegate = new RawStringArrayList();
        delegate.add("a");
        ReadOnlyProtoList list = new ReadOnlyProtoList(delegate);
        delegate.add("b");
        assertEquals(2, list.size());
        assertEquals("b", list.get(1));
        assertSame(list, list.asReadOnly());
        // Both adders throw, and the delegate's size staying at 2 shows that nothing reached it.
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> list.addElement(new ByteChunk()));
        assertEquals(2, delegate.size());
    }

    @Test
    public void codecRegistryReadsThePlatformListAndAcceptsOnlyAvc() {
        // Robolectric's codec list gets one audio decoder before the registry is built, so the
        // registry sees exactly that one entry.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 44100, 2)).build())
                .build());
        CodecRegistry registry = new CodecRegistry();
        assertEquals(1, registry.getCodecCount());
        assertEquals("c2.test.decoder", registry.getCodecInfo(0).getName());
        // video/avc counts as supported and video/hevc does not, even though the only listed codec
        // is an audio one. Support for these types is therefore decided apart from the listed
        // codecs.
        assertTrue(registry.supportsMimeType("video/avc", null));
        assertFalse(registry.supportsMimeType("video/hevc", null));
    }
}
