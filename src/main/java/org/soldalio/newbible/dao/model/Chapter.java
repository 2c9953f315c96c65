package org.soldalio.newbible.dao.model;

/**
 * A book of the Bible. num is its number of chapters (pages of the reader); mode is 1 for the Old
 * Testament, 2 for the New and 3 for the Apocrypha.
 */
public class Chapter
{

    private Long id;
    private String title;
    private String ntitle;
    private Integer num;
    private Integer mode;


    /**
     * Every field stays null until it is set. Code reading num or mode into an int must handle
     * null.
     */
    public Chapter()
    {
    }

    /**
     * Arguments follow field order; title and ntitle are both Strings, so swapping them still
     * compiles.
     */
    public Chapter(Long id, String title, String ntitle, Integer num, Integer mode)
    {
        this.id = id;
        this.title = title;
        this.ntitle = ntitle;
        this.num = num;
        this.mode = mode;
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

    public String getNtitle()
    {
        return ntitle;
    }

    public void setNtitle(String ntitle)
    {
        this.ntitle = ntitle;
    }

    public Integer getNum()
    {
        return num;
    }

    public void setNum(Integer num)
    {
        this.num = num;
    }

    public Integer getMode()
    {
        return mode;
    }

    public void setMode(Integer mode)
    {
        this.mode = mode;
    }
}
