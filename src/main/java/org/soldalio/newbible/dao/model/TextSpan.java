/*
 * Stores a record of ids, chapter number, start and end positions, optional text, date, folder and
 * server ids, plus a type kept as the name of a TextSpanType constant in type_str. The action
 * helpers translate between that stored name and the ActionType and ActionColor enums:
 * setActionType and setActionColor write type_str, while getActionType, getActionColor, isColor
 * and getTextSpanType parse it back with TextSpanType.valueOf. type_str must hold a valid constant
 * name before any of those readers runs.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

public class TextSpan
{

    private Long id;
    private Long text_id;
    private Long chapter_id;
    private Integer chapter_num;
    private Integer start_position;
    private Integer end_position;
    /**
     * Holds a TextSpanType constant name such as "COLOR_3"; every derived getter parses it, so
     * null or an unknown string makes them throw.
     */
    private String type_str;
    private String text;
    private Long date;
    private Long folder_id;
    private Long server_id;
    /**
     * No constructor sets these two, so they start as false and 0 until their setters run.
     */
    private boolean updateSync;
    private long timeSync;


    public TextSpan()
    {
    }

    public TextSpan(Long id)
    {
        this.id = id;
    }

    /**
     * Takes every field except updateSync and timeSync; type_str is stored as given, without
     * checking that it names a TextSpanType.
     */
    public TextSpan(Long id, Long text_id, Long chapter_id, Integer chapter_num, Integer start_position, Integer end_position, String type_str, String text, Long date, Long folder_id, Long server_id)
    {
        this.id = id;
        this.text_id = text_id;
        this.chapter_id = chapter_id;
        this.chapter_num = chapter_num;
        this.start_position = start_position;
        this.end_position = end_position;
        this.type_str = type_str;
        this.text = text;
        this.date = date;
        this.folder_id = folder_id;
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

    public Long getText_id()
    {
        return text_id;
    }

    public void setText_id(Long text_id)
    {
        this.text_id = text_id;
    }

    public Long getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(Long chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public Integer getChapter_num()
    {
        return chapter_num;
    }

    public void setChapter_num(Integer chapter_num)
    {
        this.chapter_num = chapter_num;
    }

    public Integer getStart_position()
    {
        return start_position;
    }

    public void setStart_position(Integer start_position)
    {
        this.start_position = start_position;
    }

    public Integer getEnd_position()
    {
        return end_position;
    }

    public void setEnd_position(Integer end_position)
    {
        this.end_position = end_position;
    }

    public String getType_str()
    {
        return type_str;
    }

    public void setType_str(String type_str)
    {
        this.type_str = type_str;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Long getDate()
    {
        return date;
    }

    public void setDate(Long date)
    {
        this.date = date;
    }

    public Long getFolder_id()
    {
        return folder_id;
    }

    public void setFolder_id(Long folder_id)
    {
        this.folder_id = folder_id;
    }

    public Long getServer_id()
    {
        return server_id;
    }

    public void setServer_id(Long server_id)
    {
        this.server_id = server_id;
    }

    /**
     * BOOKMARK, NOTE and UNDERLINE map to the same-named ActionType, all ten COLOR_n types
     * collapse to COLOR, and any other constant gives null. Example: "COLOR_7" gives COLOR, and
     * getActionColor supplies the specific color.
     */
    public ActionType getActionType()
    {
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant and
        // NullPointerException when type_str is null.
        TextSpanType textSpanType = TextSpanType.valueOf(type_str);

        switch (textSpanType)
        {

            case BOOKMARK:
                return ActionType.BOOKMARK;
            case NOTE:
                return ActionType.NOTE;
            case UNDERLINE:
                return ActionType.UNDERLINE;
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return ActionType.COLOR;

        }
        return null;
    }

    /**
     * Returns the same-named ActionColor for a COLOR_n type and null for BOOKMARK, NOTE, UNDERLINE
     * or any other non-color type, so callers check isColor or getActionType first.
     */
    public ActionColor getActionColor()
    {
        TextSpanType textSpanType = TextSpanType.valueOf(type_str);

        switch (textSpanType)
        {
            case COLOR_1:
                return ActionColor.COLOR_1;
            case COLOR_2:
                return ActionColor.COLOR_2;
            case COLOR_3:
                return ActionColor.COLOR_3;
            case COLOR_4:
                return ActionColor.COLOR_4;
            case COLOR_5:
                return ActionColor.COLOR_5;
            case COLOR_6:
                return ActionColor.COLOR_6;
            case COLOR_7:
                return ActionColor.COLOR_7;
            case COLOR_8:
                return ActionColor.COLOR_8;
            case COLOR_9:
                return ActionColor.COLOR_9;
            case COLOR_10:
                return ActionColor.COLOR_10;


        }
        return null;
    }

    /**
     * For COLOR the type comes from color alone; for BOOKMARK, NOTE and UNDERLINE the color
     * argument is ignored, and any other ActionType leaves type_str unchanged. action must not be
     * null, since switching on a null enum throws NullPointerException. Example:
     * setActionType(COLOR, COLOR_3) stores "COLOR_3", after which getActionType returns COLOR and
     * getActionColor returns COLOR_3.
     */
    public void setActionType(ActionType action, ActionColor color)
    {
        if (action == ActionType.COLOR)
        {
            setActionColor(color);
        } else
        {
            switch (action)
            {

                case BOOKMARK:
                    type_str = TextSpanType.BOOKMARK.name();
                    break;
                case NOTE:
                    type_str = TextSpanType.NOTE.name();
                    break;
                case UNDERLINE:
                    type_str = TextSpanType.UNDERLINE.name();
                    break;

            }

        }

    }

    /**
     * Each ActionColor writes the same-named TextSpanType name, so this and getActionColor
     * round-trip; color must be non-null for the switch.
     */
    public void setActionColor(ActionColor color)
    {
        switch (color)
        {

            case COLOR_1:
                type_str = TextSpanType.COLOR_1.name();
                break;
            case COLOR_2:
                type_str = TextSpanType.COLOR_2.name();
                break;
            case COLOR_3:
                type_str = TextSpanType.COLOR_3.name();
                break;
            case COLOR_4:
                type_str = TextSpanType.COLOR_4.name();
                break;
            case COLOR_5:
                type_str = TextSpanType.COLOR_5.name();
                break;
            case COLOR_6:
                type_str = TextSpanType.COLOR_6.name();
                break;
            case COLOR_7:
                type_str = TextSpanType.COLOR_7.name();
                break;
            case COLOR_8:
                type_str = TextSpanType.COLOR_8.name();
                break;
            case COLOR_9:
                type_str = TextSpanType.COLOR_9.name();
                break;
            case COLOR_10:
                type_str = TextSpanType.COLOR_10.name();
                break;
        }
    }

    /**
     * Same parse as getActionType and true exactly for the ten COLOR_n types, so it agrees with
     * getActionType returning COLOR.
     */
    public boolean isColor()
    {
        TextSpanType textSpanType = TextSpanType.valueOf(type_str);

        switch (textSpanType)
        {

            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;

        }
        return false;
    }

    /**
     * Returns the parsed constant directly and throws on the same invalid type_str as the other
     * readers.
     */
    public TextSpanType getTextSpanType()
    {
        return TextSpanType.valueOf(type_str);
    }


    /**
     * Plain flag that no other method of this class reads or writes.
     */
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
