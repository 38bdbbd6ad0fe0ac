// Stand-in for pdfium (com.github.mhiew:pdfium-android), the native PDF renderer that android-pdf-viewer hands its
// documents to: its library runs on Android devices only. The members the viewer calls: a document opens from the
// file descriptor or bytes it is handed, its page count and page sizes (MediaBox, in PDF points, inherited from the
// parent nodes) are read from the PDF's own page tree, also out of compressed object streams, and every page renders
// as a plain white bitmap. A file that is no PDF, or has no page tree, fails to open with an IOException, as the viewer
// expects. Links are not read: no page has any.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern ROOT = Pattern.compile("/Root\\s*(\\d+)\\s+\\d+\\s+R");
    private static final Pattern NUMBER = Pattern.compile("-?\\d*\\.?\\d+");
    /** US Letter, for a page whose tree names no MediaBox. */
    private static final String LETTER = "[0 0 612 792]";

    public PdfiumCore(Context context) {
    }

    /** Reads the whole file and closes the descriptor. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try {
            return newDocument(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password);
        } finally {
            fd.close();
        }
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("Not a PDF file");
        }
        Map<Integer, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(Integer.valueOf(object.group(1)), object.group(2));
        }
        for (String body : new ArrayList<>(objects.values())) {
            if (body.contains("/ObjStm")) {
                readObjectStream(body, objects);
            }
        }
        String catalog = null;
        Matcher root = ROOT.matcher(text);
        while (root.find()) {
            catalog = objects.get(Integer.valueOf(root.group(1)));
        }
        String pages = catalog == null ? null : resolve(entry(catalog, "Pages"), objects);
        if (pages == null) {
            throw new IOException("PDF has no page tree");
        }
        List<Size> sizes = new ArrayList<>();
        collectPages(pages, LETTER, objects, sizes);
        return new PdfDocument(sizes);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.size();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    /** Nothing to load: the page's handle is its index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** The file was read whole, so nothing stays open. */
    public void closeDocument(PdfDocument doc) {
    }

    /** A node of the page tree: a /Pages node lists its /Kids, a /Page node is a leaf and adds its size. */
    private static void collectPages(String node, String mediaBox, Map<Integer, String> objects, List<Size> sizes) {
        String box = resolve(entry(node, "MediaBox"), objects);
        if (box == null) {
            box = mediaBox;
        }
        String kids = resolve(entry(node, "Kids"), objects);
        if (kids == null) {
            List<Float> corners = new ArrayList<>();
            Matcher number = NUMBER.matcher(box);
            while (number.find()) {
                corners.add(Float.valueOf(number.group()));
            }
            sizes.add(new Size(Math.round(Math.abs(corners.get(2) - corners.get(0))),
                    Math.round(Math.abs(corners.get(3) - corners.get(1)))));
            return;
        }
        Matcher kid = REF.matcher(kids);
        while (kid.find()) {
            String child = objects.get(Integer.valueOf(kid.group(1)));
            if (child != null) {
                collectPages(child, box, objects, sizes);
            }
        }
    }

    /** The raw value of a dictionary entry: an array, a reference or a number. */
    private static String entry(String dictionary, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R|-?[\\d.]+)").matcher(dictionary);
        return m.find() ? m.group(1) : null;
    }

    /** A value that is a reference stands for the object it names. */
    private static String resolve(String value, Map<Integer, String> objects) {
        Matcher ref = value == null ? null : REF.matcher(value);
        return ref != null && ref.matches() ? objects.get(Integer.valueOf(ref.group(1))) : value;
    }

    /** A compressed object stream (PDF 1.5): pairs of object number and offset, then the objects from /First on. */
    private static void readObjectStream(String body, Map<Integer, String> objects) throws IOException {
        int start = body.indexOf("stream");
        int end = body.lastIndexOf("endstream");
        if (start < 0 || end < start || !body.substring(0, start).contains("/FlateDecode")) {
            return;
        }
        start = body.indexOf('\n', start) + 1;
        Inflater inflater = new Inflater();
        inflater.setInput(body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = inflater.inflate(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("Corrupted object stream", e);
        } finally {
            inflater.end();
        }
        String data = out.toString(StandardCharsets.ISO_8859_1);
        int first = Integer.parseInt(entry(body, "First"));
        String[] pairs = data.substring(0, first).trim().split("\\s+");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            int from = first + Integer.parseInt(pairs[i + 1]);
            int to = i + 3 < pairs.length ? first + Integer.parseInt(pairs[i + 3]) : data.length();
            objects.putIfAbsent(Integer.valueOf(pairs[i]), data.substring(from, to));
        }
    }
}
