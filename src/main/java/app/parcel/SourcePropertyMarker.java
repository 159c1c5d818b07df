package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.meta.AnnotationRetention;
import app.meta.AnnotationTarget;
import app.meta.Retention2;
import app.meta.Target2;

@Retention2(AnnotationRetention.SOURCE)
@Target2(allowedTargets = {AnnotationTarget.PROPERTY})
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface SourcePropertyMarker {
}
