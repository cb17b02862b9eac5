package com.prisaren.telephonedirectory.model;

/**
 * A state as the add form lists it: StateCityModel's state_id and state_name.
 */
public class StateModel extends StateCityModel {
}
