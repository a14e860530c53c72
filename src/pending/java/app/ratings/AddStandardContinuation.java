/*
 * Carries the suspended state of RatingsConverter.addStandard: the fields keep its locals between
 * suspensions, and invokeSuspend stores the resume value and calls addStandard again with this
 * object so it continues from label.
 */
package app.ratings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Suspension state of {@code RatingsConverter.addStandard}. */
@DebugMetadata(
        f = "RatingsConverter.kt",
        l = 66,
        m = "addStandard",
        c = "com.fenvefen.feature_home.ui.ratings.model.RatingsConverter")
public final class AddStandardContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public RatingsConverter savedConverter;
    /**
     * Hold the list, collections and iterator that addStandard still needs after it resumes.
     */
    public List source;
    public Collection destination;
    public Iterator iterator;
    public Collection collection;
    public final RatingsConverter converter;

    public AddStandardContinuation(RatingsConverter rtConverter, Continuation<? super AddStandardContinuation> cont) {
        super((Continuation) cont);
        this.converter = rtConverter;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // addStandard receives this object so it can restore its fields and carry on.
        return this.converter.addStandard(null, 0, null, this);
    }
}
