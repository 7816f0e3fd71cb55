/*
 * Holds one ad position's id and its content list; getContent returns the stored list itself, not
 * a copy.
 */
package tv.huan.ad.bean;

import java.util.List;

/**
 * The "ad" object of an ad server reply: the position id and its content items.
 */
public class Ad {
    private String pid;
    private List<Content> content;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
}
