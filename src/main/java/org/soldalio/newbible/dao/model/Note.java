/*
 * Holds one note row (local id, title, body text, creation time and server id) plus transient sync
 * fields that the full constructor leaves at false and 0.
 */
package org.soldalio.newbible.dao.model;

/**
 * A free note, not tied to a verse.
 */
public class Note
{

    private Long id;
    private String title;
    private String text;
    /**
     * date_create is a nullable Long, and nothing in the class fills it, so callers set it.
     */
    private Long date_create;
    /**
     * server_id is a Long and stays null until it is set.
     */
    private Long server_id;
    /**
     * These fields are transient, so Java serialization skips them. They change only through their
     * setters.
     */
    private transient boolean updateSync;
    private transient long timeSync;


    public Note()
    {
    }

    public Note(Long id, String title, String text, Long date_create, Long server_id)
    {
        this.id = id;
        this.title = title;
        this.text = text;
        this.date_create = date_create;
        this.server_id = server_id;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Long getDate_create()
    {
        return date_create;
    }

    public void setDate_create(Long date_create)
    {
        this.date_create = date_create;
    }

    public Long getServer_id()
    {
        return server_id;
    }

    public void setServer_id(Long server_id)
    {
        this.server_id = server_id;
    }

    public boolean isUpdateSync()
    {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync)
    {
        this.updateSync = updateSync;
    }

    public long getTimeSync()
    {
        return timeSync;
    }

    public void setTimeSync(long timeSync)
    {
        this.timeSync = timeSync;
    }
}
