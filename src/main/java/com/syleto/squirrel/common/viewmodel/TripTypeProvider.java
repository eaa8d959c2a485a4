/*
 * Declares a single accessor through which an implementing object exposes its trip type.
 */
package com.syleto.squirrel.common.viewmodel;

import com.syleto.squirrel.common.model.TripType;

public interface TripTypeProvider {
  TripType getTripType();
}
