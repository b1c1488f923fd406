// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment.FileAttachment): a file
// carried by a message: local path, size, md5, url, display name and extension. In the in-process
// service the "url" of a sent file is a file: URI of the sender's copy, which
// MsgService.downloadAttachment copies to the receiver's own path.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {

    protected static final String KEY_PATH = "path";
    protected static final String KEY_NAME = "name";
    protected static final String KEY_SIZE = "size";
    protected static final String KEY_MD5 = "md5";
    protected static final String KEY_URL = "url";
    protected static final String KEY_EXT = "ext";

    protected String path;
    protected String thumbPath;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        fromJson(attach);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        if (TextUtils.isEmpty(extension) && path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && dot < path.length() - 1) {
                extension = path.substring(dot + 1);
            }
        }
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** The file's name without directory and extension (the md5 when there is one). */
    public String getFileName() {
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        String p = !TextUtils.isEmpty(path) ? path : url;
        if (TextUtils.isEmpty(p)) {
            return displayName;
        }
        String name = p.substring(p.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Writes the type's own fields (subclasses add theirs). */
    protected void save(JSONObject json) throws JSONException {
    }

    /** Reads the type's own fields (subclasses add theirs). */
    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) {
                json.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                json.put(KEY_MD5, md5);
            }
            if (!TextUtils.isEmpty(url)) {
                json.put(KEY_URL, url);
            }
            if (!TextUtils.isEmpty(displayName)) {
                json.put(KEY_NAME, displayName);
            }
            if (!TextUtils.isEmpty(extension)) {
                json.put(KEY_EXT, extension);
            }
            json.put(KEY_SIZE, size);
            save(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    protected void fromJson(String attach) {
        if (TextUtils.isEmpty(attach)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(attach);
            path = json.optString(KEY_PATH, null);
            md5 = json.optString(KEY_MD5, null);
            url = json.optString(KEY_URL, null);
            displayName = json.optString(KEY_NAME, null);
            extension = json.optString(KEY_EXT, null);
            size = json.optLong(KEY_SIZE);
            load(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
