/*
 * Sorts location activity values with one comparator whose mode is fixed at construction. Mode 0
 * orders ActivityTransition objects by activity type, then by transition type, both ascending. Any
 * other mode orders DetectedActivity objects by confidence, highest first, then by type ascending.
 */
package app.location.tasks;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

public final class ActivityComparator implements Comparator {
    /**
     * Also decides which class compare casts its arguments to, so elements of the wrong class for
     * the mode throw ClassCastException.
     */
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ActivityTransition activityTransition = (ActivityTransition) obj;
                ActivityTransition activityTransition2 = (ActivityTransition) obj2;
                Preconditions.checkNotNull(activityTransition);
                Preconditions.checkNotNull(activityTransition2);
                int activityType = activityTransition.getActivityType();
                int activityType2 = activityTransition2.getActivityType();
                // Uses < rather than subtraction so the sign is right for any int; only a match on
                // both types returns 0.
                if (activityType != activityType2) {
                    if (activityType < activityType2) {
                        return -1;
                    }
                    return 1;
                }
                int transitionType = activityTransition.getTransitionType();
                int transitionType2 = activityTransition2.getTransitionType();
                if (transitionType != transitionType2) {
                    if (transitionType < transitionType2) {
                        return -1;
                    }
                    return 1;
                }
                return 0;
            default:
                DetectedActivity detectedActivity = (DetectedActivity) obj;
                DetectedActivity detectedActivity2 = (DetectedActivity) obj2;
                Preconditions.checkNotNull(detectedActivity);
                Preconditions.checkNotNull(detectedActivity2);
                // The arguments are swapped so that higher confidence sorts first: for confidences
                // 80 and 60 the 80 item gets -1, and equal confidences fall back to type order.
                int iCompareTo = Integer.valueOf(detectedActivity2.getConfidence()).compareTo(Integer.valueOf(detectedActivity.getConfidence()));
                if (iCompareTo != 0) {
                    return iCompareTo;
                }
                return Integer.valueOf(detectedActivity.getType()).compareTo(Integer.valueOf(detectedActivity2.getType()));
        }
    }

    public ActivityComparator(int i) {
        this.mode = i;
    }
}
