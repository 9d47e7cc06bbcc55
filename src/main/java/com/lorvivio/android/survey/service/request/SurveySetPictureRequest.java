/*
 * Plain request body that ties an encoded image to a set answer.
 */
package com.lorvivio.android.survey.service.request;

public class SurveySetPictureRequest {

    public String id;
    public String setAnswerId;
    public String encodedImage;

}
