package com.google.android.libraries.xmp;

import android.annotation.TargetApi;
import android.os.Build;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.google.android.gms.common.stats.e;
import com.google.common.io.ByteStreams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This takes a simple approach to decoding JPEGs and only pulls out the XMP segments. It ignores all
 * other segments as well as the actual JPEG image data.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class JpegXmpReader {
    private final long timestamp;
    private final String name;
    private final String path;
    private final boolean complete;
    private long size;
    private final Map<String, String> metadata;

    /**
     * Reads and parses a JPEG file's XMP metadata segment into an XMPMeta.
     *
     * @param jpegFilePath the path to a JPEG file
     * @return an instance of XMP metadata, or null if no metadata was found in the file
     */
    public static XMPMeta readXmpFromFile(String jpegFilePath) {
        if ((jpegFilePath.toLowerCase().endsWith(".jpg")
                || jpegFilePath.toLowerCase().endsWith(".jpeg"))) {
            try {
                FileInputStream inputStream = new FileInputStream(jpegFilePath);
                Throwable primaryError = null;
                try {
                    return readXmpFromStream(inputStream);
                } catch (Throwable error) {
                    primaryError = error;
                    throw error;
                } finally {
                    if (primaryError != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /** Namespace of the camera's motion-photo properties. */
    private static final String CAMERA_NAMESPACE = "http://ns.google.com/photos/1.0/camera/";

    /**
     * Returns the motion-photo flag of the metadata: non-zero when a video is appended to the JPEG.
     */
    public static int getMicroVideoFlag(XMPMeta xmp) {
        try {
            Integer flag = xmp.getPropertyInteger(CAMERA_NAMESPACE, "MicroVideo");
            return flag == null ? 0 : flag;
        } catch (XMPException e) {
            return 0;
        }
    }

    /**
     * Returns the byte length of the video appended to the JPEG. Throws if the metadata lacks it.
     */
    public static long getXmpLength(XMPMeta xmp) throws XMPException {
        return xmp.getPropertyLong(CAMERA_NAMESPACE, "MicroVideoOffset");
    }

    private static XMPMeta readXmpFromStream(InputStream inputStream) {
        try {
            byte[] stillImageBytes = ByteStreams.toByteArray(inputStream);
            return parseXmp(stillImageBytes);
        } catch (IOException e) {
            return null;
        }
    }

    private static XMPMeta parseXmp(byte[] imageBytes) {
        List<ByteSegment> segments = readSegments(new ByteReader(imageBytes), true);
        if (segments != null) {
            Iterator<ByteSegment> iterator = segments.iterator();

            while (true) {
                ByteSegment segment;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    segment = iterator.next();
                } while (!isXmpSegment(segment));

                int xmpEnd = segment.length;

                // Ends the packet after the last '>' that is not preceded by '?'.
                for (int index = segment.length - 1; index > 0; --index) {
                    if (segment.data[segment.offset + index] == '>'
                            && segment.data[segment.offset + index - 1] != '?') {
                        xmpEnd = index + 1;
                        break;
                    }
                }

                byte[] xmpData = new byte[xmpEnd - 29];
                System.arraycopy(segment.data, segment.offset + 29, xmpData, 0, xmpData.length);

                try {
                    return XMPMetaFactory.parseFromBuffer(xmpData);
                } catch (XMPException e) {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    private static boolean isXmpSegment(ByteSegment segment) {
        if (segment.length < 29) {
            return false;
        } else {
            try {
                byte[] prefix = new byte[29];
                System.arraycopy(segment.data, segment.offset, prefix, 0, 29);
                String segmentPrefix = new String(prefix, "UTF-8");
                return segmentPrefix.equals("http://ns.adobe.com/xap/1.0/\u0000");
            } catch (UnsupportedEncodingException ex) {
                return false;
            }
        }
    }

    private static List<ByteSegment> readSegments(ByteReader byteReader, boolean ignoreImageData) {
        try {
            // JPEG start-of-image marker (0xFF 0xD8).
            if ((byteReader.readUnsignedByte() != 255) || (byteReader.readUnsignedByte() != 216)) {
                return null;
            } else {
                List<ByteSegment> segments = new ArrayList<>();

                while (true) {
                    int marker = byteReader.readUnsignedByte();
                    if (marker == -1) {
                        return segments;
                    }

                    if (marker != 255) {
                        return null;
                    }

                    do {
                        marker = byteReader.readUnsignedByte();
                    } while (marker == 255);

                    if (marker == -1) {
                        return null;
                    }

                    // Start of scan: only image data follows.
                    if (marker == 218) {
                        return segments;
                    }

                    int lengthH = byteReader.readUnsignedByte();
                    int lengthL = byteReader.readUnsignedByte();
                    if (lengthH == -1 || lengthL == -1) {
                        return null;
                    }

                    int segmentLength = (lengthH << 8) | lengthL;
                    // APP1 segments hold the XMP data; all others are skipped.
                    if (marker == 225) {
                        segmentLength -= 2;
                        // A declared length of two or less, or a file that ends here, leaves no segment.
                        if (segmentLength <= 0 || byteReader.remaining() == 0) {
                            return null;
                        }
                        segments.add(byteReader.readSegment(segmentLength, marker));
                        continue;
                    }
                    byteReader.skip(segmentLength - 2);
                }
            }
        } finally {
            byteReader.close();
        }

    }

    public JpegXmpReader(long timestamp, String name, String path, boolean complete, long size, Map<String, String> metadata) {
        e.a(name);
        e.a(path);
        this.timestamp = timestamp;
        this.name = name;
        this.path = path;
        this.complete = complete;
        this.size = size;
        if (metadata != null) {
            this.metadata = new HashMap<>();
            this.metadata.putAll(metadata);
        } else {
            this.metadata = Collections.emptyMap();
        }
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Map<String, String> getMetadata() {
        return this.metadata;
    }
}
