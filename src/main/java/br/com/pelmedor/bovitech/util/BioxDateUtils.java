/*
 * Date conversion, formatting and arithmetic helpers that combine java.util, Android DateFormat
 * and Joda-Time. The formatters share one pt-BR locale and are built once in the static block.
 * Some calculations pin the America/Sao_Paulo zone, while others use the device default zone.
 */
package br.com.pelmedor.bovitech.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Months;

public class BioxDateUtils {

    private static final SimpleDateFormat DISPLAY;
    private static final SimpleDateFormat DISPLAY_SHORT;
    private static final SimpleDateFormat DISPLAY_DAY_MONTH_YEAR;
    private static final SimpleDateFormat DISPLAY_DAY_MONTH_YEAR_HOUR_MINUTE;
    private static final SimpleDateFormat DISPLAY_MONTH_NAME;

    static {
        Locale locale = new Locale("pt", "BR");
        DISPLAY = new SimpleDateFormat("EEEE, dd MMMM yyyy", locale);
        DISPLAY_SHORT = new SimpleDateFormat("EEE", locale);
        // Only DISPLAY and DISPLAY_SHORT get the Sao Paulo zone. This formatter, the hour-minute
        // one and the month-name one use the device default zone.
        DISPLAY_DAY_MONTH_YEAR = new SimpleDateFormat("dd/MM/yyyy", locale);
        DISPLAY_DAY_MONTH_YEAR_HOUR_MINUTE = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
        DISPLAY.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        DISPLAY_SHORT.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
        // "LLLL" is the stand-alone full month name in the pt-BR locale.
        DISPLAY_MONTH_NAME = new SimpleDateFormat("LLLL", locale);
    }

    public static LocalDate converterDateInLocalDate(Date data){
        return new LocalDate(data);
    }

    /**
     * Expects exactly "dd/MM/yyyy". It returns null for null or empty input.
     */
    public static Date converterData(String data) {

        if(BioxTextUtils.isNullOrEmpty(data)) {
            return null;
        }

        // Reads fixed positions: characters 0-1 are the day, 3-4 the month, 6-9 the year. A
        // shorter string throws StringIndexOutOfBoundsException; non-digits throw
        // NumberFormatException.
        int dia = Integer.parseInt(data.substring(0, 2));
        // Calendar months start at zero, so "03" becomes 2.
        int mes = Integer.parseInt(data.substring(3, 5)) - 1;
        int ano = Integer.parseInt(data.substring(6, 10));
        Calendar instance = Calendar.getInstance();
        // With leniency off, an impossible day or month makes getTime throw instead of rolling
        // over into the next month.
        instance.setLenient(false);
        // Only year, month and day are set, so the result keeps the current time of day from
        // Calendar.getInstance.
        instance.set(ano, mes, dia);
        instance.getTime();
        return instance.getTime();
    }


    public static String formatarData(Date data) {
        return DateFormat.format("dd/MM/yyyy", data).toString();
    }

    public static String formatarDataTime(Date data) {
        return DateFormat.format("dd/MM/yyyy HH:mm:ss", data).toString();
    }

    public static Integer obterMes(Date data) {
        return new LocalDate(data).getMonthOfYear();
    }

    public static String getMesAno(int mes, int ano) {
        return null;
    }

    public static Integer obterAno(Date data) {
        return new LocalDate(data).getYear();
    }

    public static int getDaysBetweenDates(DateTime dataInicioo, DateTime dataFim) {

        DateTimeZone zone = DateTimeZone.forID("America/Sao_Paulo");

        // Both ends are moved to the same zone and cut to midnight, so only calendar days count.
        // The result is negative when the end is before the start.
        dataInicioo = dataInicioo.toDateTime(zone).withTimeAtStartOfDay();
        dataFim = dataFim.toDateTime(zone).withTimeAtStartOfDay();

        return Days.daysBetween(dataInicioo, dataFim).getDays();
    }

    public static int getDaysBetween(Date dataIncio, Date dataFim) {
        // Uses local dates in the default zone and returns the absolute difference, so the order
        // of the arguments does not matter.
        return Math.abs(Days.daysBetween(new LocalDate(dataIncio), new LocalDate(dataFim)).getDays());
    }

    public static DateTime utilDateToDateTime(Date date1) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        return new DateTime(cal1.getTime());
    }

    public static int getMonthsBetweenDates(DateTime dataInicioo, DateTime dataFim) {

        DateTimeZone zone = DateTimeZone.forID("America/Sao_Paulo");

        dataInicioo = dataInicioo.toDateTime(zone).withTimeAtStartOfDay();
        dataFim = dataFim.toDateTime(zone).withTimeAtStartOfDay();

        // Counts whole months only, so a partial month is dropped. The result keeps its sign.
        return Months.monthsBetween(dataInicioo, dataFim).getMonths();
    }

    public static String dateToDayMonthYearDateString(Date date){
        return DISPLAY_DAY_MONTH_YEAR.format(date).toUpperCase(Locale.getDefault());
    }

    public static String dateToDayMonthYearDateHourMinuteString(Date date){
        return DISPLAY_DAY_MONTH_YEAR_HOUR_MINUTE.format(date).toUpperCase(Locale.getDefault());
    }

    public static Date datePlus270Days(Date date){
        return new DateTime(date).plusDays(270).toDate();
    }

    public static Date datePlus290Days(Date date){
        return new DateTime(date).plusDays(290).toDate();
    }

    public static Date initOfMonth(Date date){
        return new DateTime(date).withDayOfMonth(1).withTimeAtStartOfDay().toDate();
    }

    public static Date finalOfMonth(Date date){
        // Goes to the start of the next month and steps back one minute, which gives 23:59 on the
        // month's last day.
        return new DateTime(initOfMonth(date)).plusMonths(1).minusMinutes(1).toDate();
    }

    public static Date initOfMonthPlusMonths(Date date, int months){
        // The result is always the first instant of a month; for example, months = 1 gives the
        // start of the following month.
        return new DateTime(initOfMonth(date)).plusMonths(months).toDate();
    }

    public static Date datePlusMonths(Date date, int months) {
        return new DateTime(date).plusMonths(months).toDate();
    }

    public static int getMesesDesdeData(Date data) {
        // Absolute count of whole months between the date and today.
        return Math.abs(Months.monthsBetween(new LocalDate(data), LocalDate.now()).getMonths());
    }

    public static int getPeriodoEmMeses(Date dataInicial, Date dataFinal) {
        return Math.abs(Months.monthsBetween(new LocalDate(dataInicial), new LocalDate(dataFinal)).getMonths());
    }

    public static String getMonthName(Date date) {
        return DISPLAY_MONTH_NAME.format(date);
    }

    public static Date toDateTimeAtStartOfDay(Date date){
        return new LocalDate(date).toDateTimeAtStartOfDay().toDate();
    }

    public static Date toDateTimeAtMiddleOfDay(Date date){
        LocalDate localDate = new LocalDate(date);
        // Keeps the calendar day and fixes the time at 12:00 in the default zone.
        return new LocalDateTime(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth(), 12, 0).toDate();
    }
}
