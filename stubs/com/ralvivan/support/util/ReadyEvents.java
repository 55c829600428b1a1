// Stand-in for the Senter SDK class com.ralvivan.support.util.ReadyEvents: builds a table of events,
// each with its start and end.
package com.ralvivan.support.util;

import java.util.ArrayList;
import java.util.List;

public class ReadyEvents {
    public static class ReadyEventBuilder {
        public static ReadyEventBuilderBase.ReadyEventEntry newBuilder() {
            return new ReadyEventBuilderBase.ReadyEventEntry();
        }

        public static class ReadyEventBuilderBase<Element> {
            private final List<Element> elements = new ArrayList<>();
            private final List<int[]> ranges = new ArrayList<>();

            public static class ReadyEventEntry {
                private final ReadyEventBuilderBase<Object> table = new ReadyEventBuilderBase<>();

                public ReadyEventEntry add(Object element, int start, int end) {
                    table.elements.add(element);
                    table.ranges.add(new int[]{start, end});
                    return this;
                }

                public ReadyEventBuilderBase build() {
                    return table;
                }
            }
        }
    }
}
