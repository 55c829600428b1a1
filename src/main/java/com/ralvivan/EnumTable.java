/*
 * Turns enum constants that each describe an integer range into a ReadyEvents table. The constants
 * expose a Range, and the builder method hands each one to a ReadyEvents entry builder with that
 * range's start and end, then builds the result.
 */
package com.ralvivan;

import com.ralvivan.support.util.ReadyEvents;

class EnumTable {

    static final class EnumTableBuilder {

        interface Described {

            Range getRange();

            /**
             * Holds the two ints exactly as given. Neither their order nor their sign is checked,
             * so Range.of(5, 2) keeps start 5 and end 2.
             */
            final class Range {
                private final int start;
                private final int end;

                private Range(int start, int end) {
                    this.start = start;
                    this.end = end;
                }

                public static Range of(int start, int end) {
                    return new Range(start, end);
                }

                public int getStart() {
                    return start;
                }

                public int getEnd() {
                    return end;
                }
            }


        }

        // Registers every element together with its range and returns the built table.
        public static <Element extends Enum<Element> & EnumTable.EnumTableBuilder.Described> ReadyEvents.ReadyEventBuilder.ReadyEventBuilderBase<Element> of(Element... elements) {
            ReadyEvents.ReadyEventBuilder.ReadyEventBuilderBase.ReadyEventEntry builder = ReadyEvents.ReadyEventBuilder.newBuilder();
            // Constants are added in argument order, and with no arguments nothing is added before
            // build runs.
            for (int i = 0; i < elements.length; i++) {
                builder.add(elements[i]
                                , elements[i].getRange().getStart()
                                , elements[i].getRange().getEnd());
            }
            return builder.build();
        }
    }
}
