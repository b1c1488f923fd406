package app.calendar;

/**
 * Description: 日历的两种类型
 */
public enum ViewType
{
    MONTH,
    WEEK
}
