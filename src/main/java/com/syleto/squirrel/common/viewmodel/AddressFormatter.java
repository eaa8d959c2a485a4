/*
 * Picks one display string for an address by trying an ordered list of field extractors and
 * returning the first result that ImageSourceChecker.isEmpty does not reject. The public presets
 * append extractors to that list in a fixed priority and return the same formatter, so a preset is
 * called first and format afterwards. Each preset call appends rather than replaces, so two
 * presets on one instance run one after the other.
 */
package com.syleto.squirrel.common.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.format.AddressDisplay;

import com.syleto.squirrel.common.model.Address;

import java.util.ArrayList;
import java.util.List;

import util.ImageSourceChecker;

public class AddressFormatter {
  /**
   * Shared, ordered list that format walks front to back, so the order of the preset's calls is
   * the priority.
   */
  private List<AddressField> addressFields = new ArrayList<>();
  private final Context context;

  public AddressFormatter(Context context) {
    this.context = context;
  }

  private AddressFormatter useCityIfPresent() {
    addressFields.add(new CityLineAddressField());
    return this;
  }

  private AddressFormatter useLine1IfHomeOrWork() {
    addressFields.add(new Line1IfHomeOrWorkAddressField());
    return this;
  }

  private AddressFormatter useLine1IfPresent() {
    addressFields.add(new Line1AddressField());
    return this;
  }

  private AddressFormatter useLine2IfPresent() {
    addressFields.add(new Line2AddressField());
    return this;
  }

  private AddressFormatter useTypeIfHomeOrWork() {
    addressFields.add(new HomeWorkTypeAddressField(context));
    return this;
  }

  /**
   * Returns "" when no extractor yields a usable value or no preset was applied. Example with
   * typeOrCityOrLine1: for an address that is not home or work, with an empty city and line1 "Main
   * St", the type field gives "", the city is rejected, and "Main St" is returned.
   */
  public String format(@NonNull Address address) {
    for (AddressField field : addressFields) {
      String f = field.getAddressField(address);
      if (!ImageSourceChecker.isEmpty(f)) return f;
    }
    return "";
  }

  public AddressFormatter line1IfHomeWorkOrLine2() {
    return useLine1IfHomeOrWork().useLine2IfPresent();
  }

  public AddressFormatter typeOrCityOrLine1() {
    return useTypeIfHomeOrWork().useCityIfPresent().useLine1IfPresent();
  }

  /**
   * Same fields as typeOrCityOrLine1, but line1 wins over the city when both are present.
   */
  public AddressFormatter typeOrLine1() {
    return useTypeIfHomeOrWork().useLine1IfPresent().useCityIfPresent();
  }

  private interface AddressField {
    String getAddressField(@NonNull Address address);
  }

  private static class Line1IfHomeOrWorkAddressField implements AddressField {
    @Override
    public String getAddressField(@NonNull Address address) {
      return AddressDisplay.isHomeOrWorkAddress(address) ? address.getLine1() : "";
    }
  }

  private static class HomeWorkTypeAddressField implements AddressField {

    private final Context context;

    HomeWorkTypeAddressField(Context context) {
      // Stores the application context rather than the passed context, and uses it to resolve the
      // label string.
      this.context = context.getApplicationContext();
    }

    @Override
    public String getAddressField(@NonNull Address address) {
      if (AddressDisplay.isHomeOrWorkAddress(address)) {
        // Resolves the type's label resource to text, so only home and work addresses ever produce
        // a type label.
        return context.getString(address.getAddressType().getLabelRes());
      } else {
        return "";
      }
    }
  }

  private static class Line1AddressField implements AddressField {
    @Override
    public String getAddressField(@NonNull Address address) {
      return address.getLine1();
    }
  }

  private static class Line2AddressField implements AddressField {
    @Override
    public String getAddressField(@NonNull Address address) {
      return address.getLine2();
    }
  }

  private static class CityLineAddressField implements AddressField {
    @Override
    public String getAddressField(@NonNull Address address) {
      return address.getCity();
    }
  }
}
