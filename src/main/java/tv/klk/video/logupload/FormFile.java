/*
 * Immutable description of one file part for SocketHttpRequester.post. Its field name and filename
 * go into the part's Content-Disposition, contentType into its Content-Type, and file supplies the
 * bytes.
 */
package tv.klk.video.logupload;

import java.io.File;

/**
 * 上传的文件：文件名、文件、表单字段名和内容类型
 */
public class FormFile {
    private final String filename;
    /**
     * Opened only when posting, so the file must exist at that point.
     */
    private final File file;
    private final String parameterName;
    private final String contentType;

    public FormFile(String filename, File file, String parameterName, String contentType) {
        this.filename = filename;
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public String getFilename() {
        return filename;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
