/*
 * Turns the loose maps and lists produced by JSON parsing into StateParameterModel, State and
 * ValueItem objects. Fields are read through MapReader, so a value of the wrong type falls back to
 * null, false or 0 instead of throwing. Apart from the identifier read right after the gating key
 * check, each field is copied only when its key is present, so absent keys leave the model's
 * defaults untouched. Key names come at run time from XorStringDecoder and IntKeyXorDecoder. The
 * value-item builders sort their output with the display-order comparators at the end, and
 * splitTokens is a separate helper for delimited strings.
 */
package com.beltera.mcs.dynamicworkflow.data.utils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dynamicworkflow.data.model.parameterValues.ValueItem;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Converts map-based JSON structures into workflow model objects.
 */
public class ModelMapper {

    /**
     * StringTokenizer treats each character of del as a delimiter and drops empty tokens, so
     * "a,,b" with "," gives [a, b]. A null input or delimiter gives an empty list, never null.
     */
    public static List<String> splitTokens( final String input, final String del) {
        List<String> tokens = new ArrayList<>();
        if ( input != null && del != null ) {
            StringTokenizer st = new StringTokenizer(input, del);
            while (st.hasMoreTokens()) {
                tokens.add(st.nextToken());
            }
        }
        return tokens;
    }

    /**
     * Returns null unless parameterObj is a Map containing the gating key; otherwise returns a
     * model filled from whichever optional keys are present.
     */
    public static StateParameterModel toStateParameter(final Object parameterObj) {
        StateParameterModel parameter = null;

        if (parameterObj instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) parameterObj;

            if (map.containsKey(XorStringDecoder.decryptString("", 2183))) {
                parameter = new StateParameterModel();
                // The id is read without its own presence check, so a missing or non-Integer id
                // becomes 0.
                parameter.setStateParamId(MapReader.getInteger((Map<String, Object>) map, XorStringDecoder.decryptString("", 3)));

                // Each presence check keeps the setter from being called for absent keys, so the
                // model's own default stays in place rather than being overwritten with null.
                if (map.containsKey(XorStringDecoder.decryptString("", 72))) {
                    parameter.setStateParamKey(MapReader.getString((Map<String, Object>) map, XorStringDecoder.decryptString("", 12)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 825))) {
                    parameter.setParamType(MapReader.getString((Map<String, Object>) map, XorStringDecoder.decryptString("", 141)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", -21))) {
                    parameter.setDisplayLabel(MapReader.getString((Map<String, Object>) map, XorStringDecoder.decryptString("", 333)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 42))) {
                    parameter.setHelpText(MapReader.getString((Map<String, Object>) map, XorStringDecoder.decryptString("", 385)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 207))) {
                    parameter.setMinLength(MapReader.getInteger((Map<String, Object>) map, XorStringDecoder.decryptString("", 5)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 27))) {
                    parameter.setMaxLength(MapReader.getInteger((Map<String, Object>) map, XorStringDecoder.decryptString("", 183)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 5))) {
                    // getBoolean turns a present but non-Boolean value into false.
                    parameter.setHasDefaultValue(MapReader.getBoolean((Map<String, Object>) map, XorStringDecoder.decryptString("", -64)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", -56))) {
                    // The raw value is passed through unconverted, so it may be a list, a map or a
                    // scalar depending on the JSON.
                    parameter.setValidPossibleValues(map.get(XorStringDecoder.decryptString("", -21)));
                }
                if (map.containsKey(XorStringDecoder.decryptString("", 59))) {
                    parameter.setOptionalField(MapReader.getBoolean((Map<String, Object>) map, XorStringDecoder.decryptString("", 6)));
                }
            }
        }

        return parameter;
    }

    // The state is only returned once all of its fields have been read
    public static State toState(final Object stateObj) {
        State state = null;

        try {
            if (stateObj instanceof Map<?, ?>) {
                Map<?, ?> map = (Map<?, ?>) stateObj;

                if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( 81, "")  )) {
                    State parsedState = new State();
                    // As in toStateParameter, the id is read unguarded and becomes 0 when missing
                    // or not an Integer.
                    parsedState.setStateId( MapReader.getInteger( (Map<String, Object>) map, IntKeyXorDecoder.decryptStringWithKey( 149, "") ) );

                    if (map.containsKey(  IntKeyXorDecoder.decryptStringWithKey( 6, "") )) {
                        parsedState.setStateName(MapReader.getString((Map<String, Object>) map,  IntKeyXorDecoder.decryptStringWithKey( 70, "")));
                    }
                    if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( 50, "") )) {
                        parsedState.setStateToken(MapReader.getString((Map<String, Object>) map,  IntKeyXorDecoder.decryptStringWithKey( 6, "")));
                    }
                    if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( 429, "") )) {
                        parsedState.setDescription( MapReader.getString( (Map<String, Object>) map, IntKeyXorDecoder.decryptStringWithKey( 117, "")));
                    }
                    if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( -44, "") )) {
                        parsedState.setParameterOrder(MapReader.getString((Map<String, Object>) map,  IntKeyXorDecoder.decryptStringWithKey( 3, "")));
                    }
                    if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( 405, "") )) {
                        parsedState.setPageTitle(MapReader.getString((Map<String, Object>) map,  IntKeyXorDecoder.decryptStringWithKey( 18, "")) );
                    }
                    if (map.containsKey( IntKeyXorDecoder.decryptStringWithKey( 205, "") )) {
                        parsedState.setPageReference(MapReader.getString((Map<String, Object>) map,  IntKeyXorDecoder.decryptStringWithKey( 63, "") ));
                    }
                    state = parsedState;
                }
            }
        } catch ( DataConversionUtils.ParseException e ) {
        }

        return state;
    }

    /**
     * Orders ascending by the difference of display orders, so orders 3 and 7 give -4 and v1 sorts
     * first. A ParseException from getDisplayOrder makes the pair compare as 0.
     */
    static private int compareDisplayOrder(ValueItem v1, ValueItem v2) {
        try {
            return v1.getDisplayOrder() - v2.getDisplayOrder();
        } catch ( DataConversionUtils.ParseException e ) {
        }

        return 0;
    }

    /**
     * Keeps only Map elements, converts each with toValueItem and sorts by display order. The list
     * itself must be non-null, because, unlike toValueItemsFromMap, there is no null check before
     * the loop.
     */
    public static List<ValueItem> toValueItems(final List<Object> valueItemsObjectList) {
        List<ValueItem> valueItems = new ArrayList<>();
        for (Object  objValueItem : valueItemsObjectList) {
            if ( objValueItem instanceof Map ) {
                valueItems.add( toValueItem( (Map<String, Object>) objValueItem ) );
            }
        }

        // Collections.sort is stable, so items with equal display orders, including items whose
        // order fell back to 0, keep their input order.
        Collections.sort( valueItems, new Comparator<ValueItem>() {
            @Override
            public int compare(ValueItem v1, ValueItem v2) {
                return compareByDisplayOrder( v1, v2 );
            }
        } );

        return valueItems;
    }

    /**
     * Flattens the map's values and ignores its keys: a Map value becomes one item, an ArrayList
     * value contributes each of its Map elements, and any other value is skipped. A null map gives
     * an empty list, and the pre-sort order follows the map's iteration order.
     */
    public static List<ValueItem> toValueItemsFromMap(final Map<String, Object> valueItemsMap) {
        List<ValueItem> valueItems = new ArrayList<>();
        if (valueItemsMap != null) {
            for ( Object objMapValue : valueItemsMap.entrySet() ) {
                // The loop variable is reused to hold the entry's value, so the checks below test
                // the value and not the Map.Entry.
                objMapValue = ((Map.Entry) objMapValue).getValue();
                if ( objMapValue instanceof Map ) {
                    valueItems.add( toValueItem( (Map<String, Object>) objMapValue ) );
                } else if ( objMapValue instanceof ArrayList ) {
                    for (  Object  objValueItem :  (ArrayList<Object>) objMapValue ) {
                        if (  objValueItem instanceof Map ) {
                            valueItems.add( toValueItem( (Map<String, Object>) objValueItem ) );
                        }
                    }
                }
            }
        }

        // Uses the null-safe comparison, so a pair in which either item has a null display order
        // compares as 0.
        Collections.sort( valueItems, new Comparator<ValueItem>() {
            @Override
            public int compare(ValueItem v1, ValueItem v2) {
                return compareByDisplayOrderNullSafe( v1, v2 );
            }
        } );

        return valueItems;
    }

    /**
     * Builds one ValueItem, calling each setter only when its key is present. Present values of
     * the wrong type still reach the setter as MapReader fallbacks: null for strings, false for
     * booleans and 0 for the display order.
     */
    private static ValueItem toValueItem(final Map<String, Object> valueItemMap) {
        ValueItem valueItem = new ValueItem();
        if (valueItemMap.containsKey( IntKeyXorDecoder.decryptStringWithKey( 6, "") )) {
            valueItem.setKey(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey( 2223, "")));
        }
        if (valueItemMap.containsKey( IntKeyXorDecoder.decryptStringWithKey( 17, "") )) {
            valueItem.setDisplayLabel(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey( 2145, "")));
        }
        if (valueItemMap.containsKey( IntKeyXorDecoder.decryptStringWithKey(93, "")   )) {
            // A display order that is present but not an Integer is stored as 0, so that item
            // sorts with the other 0 entries.
            valueItem.setDisplayOrder(MapReader.getInteger(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(6, "")  ));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
            valueItem.setSubTitle(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(1457, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(124, ""))) {
            valueItem.setValue(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(31, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(1425, ""))) {
            valueItem.setUserInputAllowed(MapReader.getBoolean(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(3, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            valueItem.setDisplayValue(MapReader.getBoolean(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(5, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(68, ""))) {
            valueItem.setSelected(MapReader.getBoolean(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(153, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(297, ""))) {
            valueItem.setInputType(MapReader.getString( valueItemMap,  IntKeyXorDecoder.decryptStringWithKey( 5, "" ) ));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            valueItem.setMinValue(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(134, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(4, ""))) {
            valueItem.setSymbol(MapReader.getString(valueItemMap,  IntKeyXorDecoder.decryptStringWithKey( 107, "" )));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(49, ""))) {
            valueItem.setStrField1(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(-2, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(5, ""))) {
            valueItem.setStrField2(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey( -4, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(2183, ""))) {
            valueItem.setStrField3(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(5, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(6, ""))) {
            valueItem.setStrField4(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(-32, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(3025, ""))) {
            valueItem.setStrField5(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(3, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(81 , ""))) {
            valueItem.setStrField6(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(3599, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey( 735, "" ))) {
            valueItem.setStrField7(MapReader.getString(valueItemMap, IntKeyXorDecoder.decryptStringWithKey(143, "")));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(3, ""))) {
            valueItem.setStrField8(MapReader.getString( valueItemMap, IntKeyXorDecoder.decryptStringWithKey( 122, "") ));
        }
        if (valueItemMap.containsKey(IntKeyXorDecoder.decryptStringWithKey(22, ""))) {
            valueItem.setRegex(MapReader.getString( valueItemMap, IntKeyXorDecoder.decryptStringWithKey(-67, "")));
        }
        if (valueItemMap.containsKey( IntKeyXorDecoder.decryptStringWithKey( 1209, "" ) )) {
            valueItem.setSelectable(MapReader.getBoolean( valueItemMap,  IntKeyXorDecoder.decryptStringWithKey( 115, ""  ) ));
        }

        // A map with none of the keys still yields a ValueItem with default fields, never null.
        return valueItem;
    }

    /**
     * Subtracts only when both display orders are non-null; if either is null or getDisplayOrder
     * throws ParseException, the pair compares as 0.
     */
    private static int compareDisplayOrderNullSafe(ValueItem v1, ValueItem v2) {
        try {
            if ( v1.getDisplayOrder() != null && v2.getDisplayOrder() != null ) {
                return v1.getDisplayOrder() - v2.getDisplayOrder();
            }
        } catch ( DataConversionUtils.ParseException e ) {
        }

        return 0;
    }

    /**
     * Public entry to the plain comparison, used by the comparator in toValueItems.
     */
    public static int compareByDisplayOrder(final ValueItem v1, final ValueItem v2) {
        return compareDisplayOrder( v1, v2 );
    }

    /**
     * Public entry to the null-safe comparison, used by the comparator in toValueItemsFromMap.
     */
    public static int compareByDisplayOrderNullSafe(final ValueItem v1, final ValueItem v2) {
        return compareDisplayOrderNullSafe( v1, v2 );
    }

}
