package net.privovio.tender.utils;

public class MusicUtils {

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // 3725000 ms gives hours 1, minutes 2 and seconds 5, so the result is "1:2:05". Minutes
        // are not zero-padded.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there


        if(hours > 0){
            // Hours appear only when above zero, so 125000 ms gives "2:05".
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit

        if (seconds < 10) {
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;}

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    public static final int  MAX_PROGRESS = 10000;
    /**
     * Scales the current position against the total duration to a seek bar
     * progress between 0 and MAX_PROGRESS.
     */
    public int getProgressSeekBar(long currentDuration, long totalDuration){
        Double percentage = Double.valueOf(0);

        long currentSeconds = currentDuration;
        long totalSeconds = totalDuration;

        // calculating percentage
        percentage = Double.valueOf((((double) currentSeconds) / totalSeconds) * MAX_PROGRESS);

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is cut to whole seconds first. Progress 2500 of 125500 ms gives 125 s × 0.25 =
        // 31.25, which truncates to 31000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / MAX_PROGRESS) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
