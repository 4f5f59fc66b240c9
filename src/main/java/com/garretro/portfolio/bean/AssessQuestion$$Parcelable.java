/*
 * Writes an AssessQuestion into a Parcel and rebuilds it: a -1/1 null marker, then the title, the
 * option count and each option as its own marker plus title. Only each option's title field is
 * carried. The Parcel constructor reads exactly the layout writeToParcel writes, so a change to
 * one side must be mirrored on the other.
 */
package com.garretro.portfolio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Parcelable Helper for the
 * {@link com.garretro.portfolio.bean.AssessQuestion} class. The options are written inline, each
 * with the same -1/1 null marker as the question.
 */
public class AssessQuestion$$Parcelable implements Parcelable, ParcelWrapper<com.garretro.portfolio.bean.AssessQuestion> {

    /**
     * The platform looks up this public static field, named exactly CREATOR, to rebuild wrappers.
     */
    public static final ParcelableCreator CREATOR = new ParcelableCreator();

    private AssessQuestion assessQuestion;

    public AssessQuestion$$Parcelable(Parcel parcel) {
        assessQuestion = (parcel.readInt() == -1)
                ? null
                : readAssessQuestion(parcel);
    }

    public AssessQuestion$$Parcelable(com.garretro.portfolio.bean.AssessQuestion assessQuestion) {
        this.assessQuestion = assessQuestion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (assessQuestion == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeAssessQuestion(assessQuestion, parcel, flags);
        }
    }

    /** The order title, option count, options must match writeAssessQuestion. */
    private com.garretro.portfolio.bean.AssessQuestion readAssessQuestion(Parcel parcel) {
        AssessQuestion question = new AssessQuestion();
        InjectionUtil.setField(AssessQuestion.class, question, "title", parcel.readString());
        // Written by writeAssessQuestion as -1 for a null list, otherwise the size.
        int optionCount = parcel.readInt();
        // A negative count restores a null list, zero an empty one.
        if (optionCount < 0) {
            InjectionUtil.setField(AssessQuestion.class, question, "options", null);
        } else {
            // Raw list filled in written order, so option indices match the sender's.
            List options = new ArrayList();
            for (int i = 0; i < optionCount; ++i) {
                // Each entry has its own marker: options [A, null] are written as 2, 1, "A", -1
                // and read back as the same two entries.
                options.add((parcel.readInt() == -1)
                        ? null
                        : readOption(parcel));
            }
            InjectionUtil.setField(AssessQuestion.class, question, "options", options);
        }
        return question;
    }

    private com.garretro.portfolio.bean.Option readOption(Parcel parcel) {
        Option option = new Option();
        InjectionUtil.setField(Option.class, option, "title", parcel.readString());
        return option;
    }

    private void writeAssessQuestion(com.garretro.portfolio.bean.AssessQuestion question, Parcel parcel, int flags) {
        parcel.writeString(InjectionUtil.getField(String.class, AssessQuestion.class, question, "title"));
        // The raw List is assumed to hold Option entries; any other element type fails with
        // ClassCastException in the loop below.
        List<Option> options = InjectionUtil.getField(List.class, AssessQuestion.class, question, "options");
        if (options == null) {
            parcel.writeInt(-1);
        } else {
            // The size goes before the entries so the reader knows how many marker-and-title pairs
            // follow.
            parcel.writeInt(options.size());
            for (Option option : options) {
                if (option == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    parcel.writeString(InjectionUtil.getField(String.class, Option.class, option, "title"));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Zero, as the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public AssessQuestion getParcel() {
        return assessQuestion;
    }

    private static final class ParcelableCreator implements Parcelable.Creator<AssessQuestion$$Parcelable> {
        @Override
        public AssessQuestion$$Parcelable createFromParcel(Parcel parcel) {
            return new AssessQuestion$$Parcelable(parcel);
        }

        @Override
        public AssessQuestion$$Parcelable[] newArray(int size) {
            // Used by the platform to size arrays when unparceling typed arrays of wrappers.
            return new AssessQuestion$$Parcelable[size];
        }
    }
}
