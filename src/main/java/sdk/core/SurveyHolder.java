/*
 * One shared instance that holds the survey listener in a public mutable field.
 */
package sdk.core;

import com.tapr.sdk.SurveyListener;

public class SurveyHolder {
    public static final SurveyHolder instance = new SurveyHolder();

    public SurveyListener surveyListener;
}
