/*
 * Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by any registry).
 * Reads an SVGA file from the app's assets or a URL on a background thread and parses it:
 * SVGA 2.x (zlib-deflated protobuf MovieEntity: params, images as PNG bytes, sprites with per-frame
 * alpha, layout and transform) or SVGA 1.x (a zip with movie.spec JSON, or movie.binary, and the
 * PNG images). Bitmap sprites are kept; vector shapes and audio are not read. The result comes to
 * ParseCompletion.onComplete on the main thread, or onError when the file can't be had or parsed.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    private static final String TAG = "SVGAParser";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** audio files of the animation; none are extracted here */
    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The playCallback argument is ignored here and never called. SVGAPlayer-Android passes it the
     * audio files it extracts from the animation.
     */
    public void decodeFromAssets(final String name, final ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try (InputStream in = mContext.getAssets().open(name)) {
                    data = readAll(in);
                } catch (Exception e) {
                    Log.w(TAG, "asset " + name + " not readable: " + e);
                }
                deliver(data == null ? null : parse(data), callback);
            }
        });
    }

    /**
     * Each call downloads the file again, because this stub keeps no cache. SVGAPlayer-Android
     * stores downloaded animations in a cache on disk.
     */
    public void decodeFromURL(final URL url, final ParseCompletion callback, PlayCallback playCallback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() / 100 == 2) {
                        try (InputStream in = conn.getInputStream()) {
                            data = readAll(in);
                        }
                    } else {
                        Log.w(TAG, "download " + url + " answered " + conn.getResponseCode());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "download " + url + " failed: " + e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
                deliver(data == null ? null : parse(data), callback);
            }
        });
    }

    public void decodeFromInputStream(final InputStream inputStream, final ParseCompletion callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = readAll(inputStream);
                } catch (Exception e) {
                    Log.w(TAG, "stream not readable: " + e);
                }
                deliver(data == null ? null : parse(data), callback);
            }
        });
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) return;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) callback.onComplete(entity);
                else callback.onError();
            }
        });
    }

    // ------------------------------------------------------------------ parsing

    static SVGAVideoEntity parse(byte[] data) {
        try {
            if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
                return parseZip(data);
            }
            byte[] inflated = inflate(data);
            if (inflated != null) {
                SVGAVideoEntity e = parseMovie(inflated, null);
                if (e.frames > 0) return e;
            }
        } catch (Exception e) {
            Log.w(TAG, "not an SVGA file: " + e);
        }
        return null;
    }

    private static SVGAVideoEntity parseZip(byte[] data) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                if (entry.isDirectory() || entry.getName().contains("..")) continue;
                String name = entry.getName();
                int slash = name.lastIndexOf('/');
                files.put(slash >= 0 ? name.substring(slash + 1) : name, readAll(zin));
            }
        }
        if (files.containsKey("movie.binary")) {
            return parseMovie(files.get("movie.binary"), files);
        }
        if (files.containsKey("movie.spec")) {
            return parseSpec(new JSONObject(new String(files.get("movie.spec"), StandardCharsets.UTF_8)), files);
        }
        return null;
    }

    /** SVGA 1.x movie.spec */
    private static SVGAVideoEntity parseSpec(JSONObject spec, Map<String, byte[]> files) throws Exception {
        SVGAVideoEntity e = new SVGAVideoEntity();
        JSONObject movie = spec.optJSONObject("movie");
        if (movie != null) {
            JSONObject box = movie.optJSONObject("viewBox");
            if (box != null) {
                e.viewBoxWidth = (float) box.optDouble("width", 0);
                e.viewBoxHeight = (float) box.optDouble("height", 0);
            }
            e.fps = movie.optInt("fps", 20);
            e.frames = movie.optInt("frames", 0);
        }
        JSONObject images = spec.optJSONObject("images");
        if (images != null) {
            Iterator<String> keys = images.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String file = images.optString(key);
                byte[] png = files.get(file + ".png");
                if (png == null) png = files.get(file);
                putBitmap(e, key, png);
            }
        }
        JSONArray sprites = spec.optJSONArray("sprites");
        if (sprites != null) {
            for (int i = 0; i < sprites.length(); i++) {
                JSONObject s = sprites.getJSONObject(i);
                SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
                sprite.imageKey = s.optString("imageKey");
                JSONArray frames = s.optJSONArray("frames");
                for (int f = 0; frames != null && f < frames.length(); f++) {
                    JSONObject fo = frames.getJSONObject(f);
                    SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                    frame.alpha = (float) fo.optDouble("alpha", 0);
                    JSONObject l = fo.optJSONObject("layout");
                    if (l != null) {
                        float x = (float) l.optDouble("x", 0), y = (float) l.optDouble("y", 0);
                        frame.layout.set(x, y, x + (float) l.optDouble("width", 0), y + (float) l.optDouble("height", 0));
                    }
                    JSONObject t = fo.optJSONObject("transform");
                    if (t != null) {
                        setTransform(frame, (float) t.optDouble("a", 1), (float) t.optDouble("b", 0),
                                (float) t.optDouble("c", 0), (float) t.optDouble("d", 1),
                                (float) t.optDouble("tx", 0), (float) t.optDouble("ty", 0));
                    }
                    sprite.frames.add(frame);
                }
                e.sprites.add(sprite);
            }
        }
        return e;
    }

    /** protobuf MovieEntity: 1 version, 2 params, 3 images (map string to bytes), 4 sprites */
    private static SVGAVideoEntity parseMovie(byte[] data, Map<String, byte[]> zipFiles) {
        SVGAVideoEntity e = new SVGAVideoEntity();
        Proto p = new Proto(data, 0, data.length);
        while (p.hasMore()) {
            int tag = p.tag();
            int field = tag >>> 3;
            if (field == 2 && (tag & 7) == 2) {
                Proto params = p.message();
                while (params.hasMore()) {
                    int t = params.tag();
                    switch (t >>> 3) {
                        case 1: e.viewBoxWidth = params.float32(t); break;
                        case 2: e.viewBoxHeight = params.float32(t); break;
                        case 3: e.fps = (int) params.varint(); break;
                        case 4: e.frames = (int) params.varint(); break;
                        default: params.skip(t);
                    }
                }
            } else if (field == 3 && (tag & 7) == 2) {
                Proto entry = p.message();
                String key = null;
                byte[] value = null;
                while (entry.hasMore()) {
                    int t = entry.tag();
                    if ((t >>> 3) == 1 && (t & 7) == 2) key = new String(entry.bytes(), StandardCharsets.UTF_8);
                    else if ((t >>> 3) == 2 && (t & 7) == 2) value = entry.bytes();
                    else entry.skip(t);
                }
                if (key != null) {
                    if (value != null && value.length < 256 && zipFiles != null) {
                        // 1.5 格式：值是压缩包里的文件名
                        String file = new String(value, StandardCharsets.UTF_8);
                        byte[] png = zipFiles.get(file + ".png");
                        if (png == null) png = zipFiles.get(file);
                        if (png != null) value = png;
                    }
                    putBitmap(e, key, value);
                }
            } else if (field == 4 && (tag & 7) == 2) {
                e.sprites.add(parseSprite(p.message()));
            } else {
                p.skip(tag);
            }
        }
        if (zipFiles != null) {
            for (SVGAVideoEntity.Sprite s : e.sprites) {
                if (s.imageKey != null && !e.images.containsKey(s.imageKey)) {
                    putBitmap(e, s.imageKey, zipFiles.get(s.imageKey + ".png"));
                }
            }
        }
        return e;
    }

    /** SpriteEntity: 1 imageKey, 2 frames */
    private static SVGAVideoEntity.Sprite parseSprite(Proto p) {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        while (p.hasMore()) {
            int tag = p.tag();
            if ((tag >>> 3) == 1 && (tag & 7) == 2) {
                sprite.imageKey = new String(p.bytes(), StandardCharsets.UTF_8);
            } else if ((tag >>> 3) == 2 && (tag & 7) == 2) {
                sprite.frames.add(parseFrame(p.message()));
            } else {
                p.skip(tag);
            }
        }
        return sprite;
    }

    /** FrameEntity: 1 alpha, 2 layout (x, y, width, height), 3 transform (a, b, c, d, tx, ty) */
    private static SVGAVideoEntity.Frame parseFrame(Proto p) {
        SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
        while (p.hasMore()) {
            int tag = p.tag();
            int field = tag >>> 3;
            if (field == 1 && (tag & 7) == 5) {
                frame.alpha = p.float32(tag);
            } else if (field == 2 && (tag & 7) == 2) {
                float[] v = floats(p.message(), 4, new float[4]);
                frame.layout.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
            } else if (field == 3 && (tag & 7) == 2) {
                float[] v = floats(p.message(), 6, new float[]{0, 0, 0, 0, 0, 0});
                setTransform(frame, v[0], v[1], v[2], v[3], v[4], v[5]);
            } else {
                p.skip(tag);
            }
        }
        return frame;
    }

    private static float[] floats(Proto p, int count, float[] out) {
        while (p.hasMore()) {
            int tag = p.tag();
            int field = tag >>> 3;
            if (field >= 1 && field <= count && (tag & 7) == 5) {
                out[field - 1] = p.float32(tag);
            } else {
                p.skip(tag);
            }
        }
        return out;
    }

    private static void setTransform(SVGAVideoEntity.Frame frame, float a, float b, float c, float d, float tx, float ty) {
        frame.transform.setValues(new float[]{a, c, tx, b, d, ty, 0, 0, 1});
    }

    private static void putBitmap(SVGAVideoEntity e, String key, byte[] png) {
        if (png == null) return;
        Bitmap bmp = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (bmp != null) {
            e.images.put(key, bmp);
            if (key.endsWith(".png")) e.images.put(key.substring(0, key.length() - 4), bmp);
        }
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
            byte[] buf = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** a minimal protobuf wire-format reader over part of a byte array */
    private static final class Proto {
        private final byte[] b;
        private int pos;
        private final int end;

        Proto(byte[] b, int start, int end) {
            this.b = b;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        int tag() {
            return (int) varint();
        }

        long varint() {
            long result = 0;
            int shift = 0;
            while (true) {
                if (pos >= end) throw new IllegalStateException("truncated varint");
                byte x = b[pos++];
                result |= (long) (x & 0x7f) << shift;
                if ((x & 0x80) == 0) return result;
                shift += 7;
                if (shift > 63) throw new IllegalStateException("bad varint");
            }
        }

        float float32(int tag) {
            if ((tag & 7) != 5) {
                skip(tag);
                return 0;
            }
            if (pos + 4 > end) throw new IllegalStateException("truncated fixed32");
            int bits = (b[pos] & 0xff) | (b[pos + 1] & 0xff) << 8 | (b[pos + 2] & 0xff) << 16 | (b[pos + 3] & 0xff) << 24;
            pos += 4;
            return Float.intBitsToFloat(bits);
        }

        private int length() {
            long len = varint();
            if (len < 0 || pos + len > end) throw new IllegalStateException("bad length");
            return (int) len;
        }

        byte[] bytes() {
            int len = length();
            byte[] out = new byte[len];
            System.arraycopy(b, pos, out, 0, len);
            pos += len;
            return out;
        }

        Proto message() {
            int len = length();
            Proto p = new Proto(b, pos, pos + len);
            pos += len;
            return p;
        }

        void skip(int tag) {
            switch (tag & 7) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: {
                    int len = length();
                    pos += len;
                    break;
                }
                case 5: pos += 4; break;
                default: throw new IllegalStateException("unsupported wire type " + (tag & 7));
            }
            if (pos > end) throw new IllegalStateException("truncated field");
        }
    }
}
