package com.banking.bankinglibrary.model.datacontainer.billpay;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for eBills, the body of request 1079:
 * {@code <BillQuery><filter><payeeIds><payeeId>PY1</payeeId></payeeIds></filter></BillQuery>}.
 * Without a filter, or with no payee ids, every bill of the user is asked for.
 */
@Root(name = "BillQuery", strict = false)
public class BillQuery {

    @Element(name = "filter", required = false)
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /** Which bills: those of the payees named. */
    @Root(name = "filter", strict = false)
    public static class Filter {

        @ElementList(name = "payeeIds", entry = "payeeId", required = false)
        private List<Id> payeeIds = new ArrayList<>();

        public List<Id> getPayeeIds() {
            return payeeIds;
        }

        public void setPayeeIds(List<Id> payeeIds) {
            this.payeeIds = payeeIds == null ? new ArrayList<Id>() : payeeIds;
        }

        /** A payee id of the filter. */
        @Root(name = "payeeId", strict = false)
        public static class Id {

            @Text
            private String id;

            public Id() {
            }

            public Id(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }
        }
    }
}
