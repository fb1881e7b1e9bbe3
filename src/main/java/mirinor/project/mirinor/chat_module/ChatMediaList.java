package mirinor.project.mirinor.chat_module;

import java.io.Serializable;

/**
 * An image or video of a chat, handed to the media pager in an Intent.
 */
public class ChatMediaList implements Serializable {

    private String id;
    private String url;
    private String thumb;
    private String type;
    private int pos;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setPos(int pos) { this.pos = pos; }
}
