// 应用服务端的替身：文件上传 upload.do（multipart，按 2 MiB 分块，fileId 相同的块按 start 拼接）与 /upload/<relPath> 下载。
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传的文件存在内存里：relPath → 内容。relPath = path/yyyyMMdd/fileId.fileType；
 * 每块回复 {"errCode":"0","msg":"","data":{relPath, fileId, name, size}}，客户端只用最后一块的 data。
 */
public class Files {

    @SuppressWarnings("unchecked")
    private static final Map<String, byte[]> FILES = (Map<String, byte[]>) Store.G.computeIfAbsent("files", k -> new HashMap<>());
    /** 未传完的文件：fileId → 已收到的内容 */
    @SuppressWarnings("unchecked")
    private static final Map<String, byte[]> PARTS = (Map<String, byte[]>) Store.G.computeIfAbsent("parts", k -> new HashMap<>());
    private static byte[] png;

    static Map<String, Object> upload(String contentType, byte[] body) {
        synchronized (FILES) {
            return receive(contentType, body);
        }
    }

    private static Map<String, Object> receive(String contentType, byte[] body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            reply.put("errCode", "1");
            reply.put("msg", "不是 multipart/form-data 请求");
            return reply;
        }
        byte[] sep = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] data = null;
        String fileName = null;
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headEnd + 4 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, end);
            String name = attr(head, "name");
            if (attr(head, "filename") != null) {
                data = value;
                fileName = attr(head, "filename");
            } else if (name != null) {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        if (data == null || !fields.containsKey("fileId")) {
            reply.put("errCode", "1");
            reply.put("msg", "没有收到文件");
            return reply;
        }
        String fileId = fields.get("fileId");
        int offset = BaseAction.num(fields.get("start"), 0);
        byte[] old = PARTS.getOrDefault(fileId, new byte[0]);
        byte[] all = Arrays.copyOf(old, Math.max(old.length, offset + data.length));
        System.arraycopy(data, 0, all, offset, data.length);
        String type = fields.getOrDefault("fileType", "");
        String relPath = fields.getOrDefault("path", "app") + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "/" + fileId + (type.isEmpty() ? "" : "." + type);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fileId", fileId);
        info.put("name", fields.getOrDefault("name", fileName));
        info.put("size", all.length);
        if ("true".equals(fields.get("isComplete"))) {
            PARTS.remove(fileId);
            FILES.put(relPath, all);
            info.put("relPath", relPath);
            StubServer.log("上传完成 " + relPath + " (" + all.length + " 字节)");
        } else {
            PARTS.put(fileId, all);
        }
        reply.put("errCode", "0");
        reply.put("msg", "");
        reply.put("data", info);
        return reply;
    }

    /** 上传的文件；没有时为随替身放在 stubs/server/upload/ 下的文件（如教程视频 app/video/*.mp4），都没有则 null */
    static byte[] get(String relPath) {
        synchronized (FILES) {
            if (FILES.containsKey(relPath)) {
                return FILES.get(relPath);
            }
        }
        Path dir = Paths.get(StubServer.DIR, "upload").toAbsolutePath(), file = dir.resolve(relPath).normalize();
        try {
            return file.startsWith(dir) && java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** 测试或其他 action 放入一个文件（如笔迹文件 handwriting/xxx） */
    public static void put(String relPath, byte[] content) {
        synchronized (FILES) {
            FILES.put(relPath, content);
        }
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".mp3") ? "audio/mpeg"
                : p.endsWith(".txt") || p.endsWith(".json") ? "text/plain; charset=utf-8" : "application/octet-stream";
    }

    /** 外部图片地址的替身图：一张 200x120 的灰色 PNG */
    static synchronized byte[] placeholderPng() throws java.io.IOException {
        if (png == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(200, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 200; x++) {
                    img.setRGB(x, y, x < 4 || y < 4 || x > 195 || y > 115 ? 0x999999 : 0xDDDDDD);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
