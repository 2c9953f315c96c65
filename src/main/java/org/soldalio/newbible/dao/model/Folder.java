/*
 * Holds one folder row (local id, title, creation time, fix flag and server id) plus two transient
 * sync fields that the full constructor does not take.
 */
package org.soldalio.newbible.dao.model;

/**
 * A user folder of marks. Marks refer to it by server_id.
 */
public class Folder
{

    private Long id;
    private String title;
    private Long date_create;
    /**
     * fix is a Boolean, so it can be null as well as true or false.
     */
    private Boolean fix;
    /**
     * Marks point at a folder through this value rather than through id.
     */
    private Long server_id;
    /**
     * These fields are transient, so Java serialization skips them. They start as false and 0 and
     * change only through their setters.
     */
    private transient boolean updateSync;
    private transient long timeSync;


    public Folder()
    {
    }

    public Folder(Long id, String title, Long date_create, Boolean fix, Long server_id)
    {
        this.id = id;
        this.title = title;
        this.date_create = date_create;
        this.fix = fix;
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

    public Long getDate_create()
    {
        return date_create;
    }

    public void setDate_create(Long date_create)
    {
        this.date_create = date_create;
    }

    public Boolean getFix()
    {
        return fix;
    }

    public void setFix(Boolean fix)
    {
        this.fix = fix;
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
