/*
 * Declares the read side shared by the message and its Builder: a has/get pair for each singular
 * setting, plus count, indexed and whole-list access for the repeated codepoints. Both
 * implementations shown answer from the message's own fields, so code typed against this interface
 * sees the same values from either.
 */
package com.google.android.apps.inputmethod.libs.delight5.icing;

import java.util.List;

import unnamed.MessageLiteOrBuilder;

public interface IcingLmParamsProto$IcingLmParamsOrBuilder extends MessageLiteOrBuilder {
    boolean getAddSentenceBoundaryTokens();

    /**
     * The shown implementations map numbers outside the enum to NO_FILTER instead of returning
     * null.
     */
    IcingLmParamsProto$IcingLmParams.AlphaNumericFilter getAlphaNumericFilter();

    boolean getEnabled();

    boolean getExcludeInVocabAllCaps();

    boolean getIngestData();

    IcingLmParamsProto$IcingLmParams.LetterCaseAlgorithm getLetterCaseAlgorithm();

    int getMaxContentAgeInSeconds();

    int getMaxContentLength();

    int getMaxNgramCount();

    int getMaxNgramOrder();

    int getMaxWordLength();

    double getMinLanguageScore();

    int getMinWordLength();

    int getNgramTtlInSeconds();

    /**
     * The index runs from 0 to getNonLetterCodepointsCount() - 1; the repeated field has no has
     * method, so an empty list means unset.
     */
    int getNonLetterCodepoints(int i);

    int getNonLetterCodepointsCount();

    List<Integer> getNonLetterCodepointsList();

    boolean getOovOnly();

    boolean getStripEmailAddresses();

    boolean getStripHtmlTags();

    boolean getStripPhoneNumbers();

    boolean getStripUrls();

    boolean getTrimWhitespace();

    boolean getWordsMustStartWithLetterOrDigit();

    boolean hasAddSentenceBoundaryTokens();

    boolean hasAlphaNumericFilter();

    boolean hasEnabled();

    boolean hasExcludeInVocabAllCaps();

    boolean hasIngestData();

    boolean hasLetterCaseAlgorithm();

    boolean hasMaxContentAgeInSeconds();

    boolean hasMaxContentLength();

    boolean hasMaxNgramCount();

    boolean hasMaxNgramOrder();

    boolean hasMaxWordLength();

    boolean hasMinLanguageScore();

    boolean hasMinWordLength();

    boolean hasNgramTtlInSeconds();

    boolean hasOovOnly();

    boolean hasStripEmailAddresses();

    boolean hasStripHtmlTags();

    boolean hasStripPhoneNumbers();

    boolean hasStripUrls();

    boolean hasTrimWhitespace();

    boolean hasWordsMustStartWithLetterOrDigit();
}
