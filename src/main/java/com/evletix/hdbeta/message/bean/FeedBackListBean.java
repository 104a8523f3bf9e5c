/*
 * Plain data holder for one feedback entry. Each field has a getter and a setter and no other
 * logic, so values stay exactly as they were set.
 */
package com.evletix.hdbeta.message.bean;

/**
 * One feedback of the member with the venue's reply; is_read 0 means the reply is unread.
 */
public class FeedBackListBean {

    private int id;
    /**
     * The read flag is kept as a raw int rather than a boolean. Only 0 (unread reply) is given a
     * meaning, and other values are not interpreted here.
     */
    private int is_read;
    private String content;
    /**
     * Both timestamps are kept as strings, with no parsing or format check in this class.
     */
    private String created_at;
    /**
     * reply_content and reply_time describe the venue's answer and can be unset while no reply
     * exists.
     */
    private String reply_content;
    private String reply_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
