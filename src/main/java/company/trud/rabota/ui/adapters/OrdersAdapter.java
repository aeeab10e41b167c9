/*
 * Drives a RecyclerView of mixed rows held as ViewHolderItem values: order cards, date headers,
 * tags and response cards, which onBindViewHolder treats as view types 0, 1, 2 and 3.
 * onCreateViewHolder inflates a layout per type and builds the order and response bindings by
 * hand. onBindViewHolder casts the item at each position to the class its holder type expects. The
 * row list and the selected ids are swapped through setters that do not notify the adapter, so
 * callers follow them with a notify call or dispatchDiffResultUpdate. getPositionItems and
 * getOrdersListForSelectedDay read the same list to map days to header positions and to orders.
 */
package company.trud.rabota.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.ui.adapters.holders.DateViewHolder;
import company.trud.rabota.ui.adapters.holders.OrderViewHolder;
import company.trud.rabota.ui.adapters.holders.ResponseViewHolder;
import company.trud.rabota.ui.adapters.holders.TagViewHolder;
import company.trud.rabota.ui.adapters.holders.ViewHolderItem;

import views.ViewFinder;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.common.DateTimeUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import databinding.OrderBinding;

import databinding.ResponseBinding;


import kotlin.collections.CollectionsKt;


public final class OrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Handed, together with longClickListener and fromFragment, to each new order card holder. Any
   * of the three may be null when the adapter is built through the mask constructor.
   */
  public final IClickListener clickListener;
  public final String fromFragment;
  public final ILongClickListener longClickListener;
  /**
   * Read at every order bind. The set is held by reference, and cards show a change only after
   * they are bound again.
   */
  public Set<Long> selectedIDs;
  /**
   * Every position used by the other methods indexes into this list.
   */
  public List<? extends ViewHolderItem> viewHolders;

  public final void dispatchDiffResultUpdate(final DiffUtil.DiffResult diffResult) {
    // Applies a diff computed elsewhere as separate insert, remove, move and change notifications
    // on this adapter. The diff must describe the change to the list now stored in viewHolders.
    diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
  }

  public final Set<PositionItem> getPositionItems() {
    // Keeps insertion order, so the entries list the headers from top to bottom.
    final Set<PositionItem> set = new LinkedHashSet<>();
    final Iterator<? extends ViewHolderItem> iterator = viewHolders.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      final ViewHolderItem item = iterator.next();
      final int nextIndex = index + 1;
      // The index only goes negative if the int counter overflows past Integer.MAX_VALUE. In that
      // case this raises the Kotlin index overflow error instead of recording a wrong position.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      if (item instanceof ViewHolderItem.DateItem) {
        final Date date = ((ViewHolderItem.DateItem) item).getDate();
        final Locale locale = Locale.getDefault();
        // Formats the header date as yyyyMMdd in the fixed GMT+3 zone, so the header's calendar
        // day does not follow the device time zone. The eight digits read as an int that grows
        // with the date.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", locale);
        format.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        final String s = format.format(date);
        final Integer integer = StringsKt.toIntOrNull(s);
        // A string that does not parse to an int gives key 0 instead of failing.
        final int dayKey = integer != null ? integer.intValue() : 0;
        // Only date headers are recorded; order, tag and response rows just advance the index.
        // E.g. rows header, order, order, header give entries at positions 0 and 3.
        set.add(new PositionItem(dayKey, index));
      }
      index = nextIndex;
    }
    return CollectionsKt.toSet(set);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    RecyclerView.ViewHolder holder;
    // Type 1 inflates a date header, type 2 a tag card and type 3 a response card. Every other
    // value, including 0, falls through to the order card.
    if (viewType != 1) {
      if (viewType != 2) {
        // Starting value for the innermost check in both the order and response chains. The
        // tv_title check has no else branch, so if tv_title is missing this value reaches the
        // error message.
        int missingId = R.id.tv_title;
        if (viewType != 3) {
          // Each required child view is looked up in turn. The first one that is null records its
          // id in missingId and skips the rest.
          final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_order, parent, false);
          final Barrier barrier = (Barrier) ViewFinder.findChildViewById(view, R.id.barrier);
          if (barrier != null) {
            final Barrier barrier1 = (Barrier) ViewFinder.findChildViewById(view, R.id.barrier1);
            if (barrier1 != null) {
              // The layout's root must be a MaterialCardView, or this cast fails with
              // ClassCastException.
              final MaterialCardView root = (MaterialCardView) view;
              final ConstraintLayout content = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.content);
              if (content != null) {
                final ImageView ivBank = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_bank);
                if (ivBank != null) {
                  final ImageView ivBrigadier = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_brigadier);
                  if (ivBrigadier != null) {
                    final ImageView ivCache = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_cache);
                    if (ivCache != null) {
                      final ImageView ivFemale = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_female);
                      if (ivFemale != null) {
                        final ImageView ivMale = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_male);
                        if (ivMale != null) {
                          final ImageView ivMetro = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_metro);
                          if (ivMetro != null) {
                            final ImageView ivMetro2 = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_metro2);
                            if (ivMetro2 != null) {
                              final ImageView ivMetro3 = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_metro3);
                              if (ivMetro3 != null) {
                                final ImageView ivMetro4 = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_metro4);
                                if (ivMetro4 != null) {
                                  final ImageView ivTransfer = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_transfer);
                                  if (ivTransfer != null) {
                                    final View selectedMarker = ViewFinder.findChildViewById(view, R.id.selectedMarker);
                                    if (selectedMarker != null) {
                                      final ConstraintLayout shortDescription = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.short_description);
                                      if (shortDescription != null) {
                                        final TextView tvAddress = (TextView) ViewFinder.findChildViewById(view, R.id.tv_address);
                                        if (tvAddress != null) {
                                          final TextView tvCompany = (TextView) ViewFinder.findChildViewById(view, R.id.tv_company);
                                          if (tvCompany != null) {
                                            final TextView tvDescription = (TextView) ViewFinder.findChildViewById(view, R.id.tv_description);
                                            if (tvDescription != null) {
                                              final TextView tvMetro = (TextView) ViewFinder.findChildViewById(view, R.id.tv_metro);
                                              if (tvMetro != null) {
                                                final TextView tvMetro2 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_metro2);
                                                if (tvMetro2 != null) {
                                                  final TextView tvMetro3 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_metro3);
                                                  if (tvMetro3 != null) {
                                                    final TextView tvMetro4 = (TextView) ViewFinder.findChildViewById(view, R.id.tv_metro4);
                                                    if (tvMetro4 != null) {
                                                      final TextView tvNewTitle = (TextView) ViewFinder.findChildViewById(view, R.id.tv_new_title);
                                                      if (tvNewTitle != null) {
                                                        final TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                                                        if (tvTitle != null) {
                                                          // The root card fills two argument slots of the
                                                          // binding.
                                                          final OrderBinding binding = new OrderBinding(root, barrier, barrier1,
                                                              root, content, ivBank, ivBrigadier, ivCache,
                                                              ivFemale, ivMale, ivMetro, ivMetro2, ivMetro3,
                                                              ivMetro4, ivTransfer, selectedMarker, shortDescription, tvAddress,
                                                              tvCompany, tvDescription, tvMetro, tvMetro2, tvMetro3,
                                                              tvMetro4, tvNewTitle, tvTitle);
                                                          final String fromFragment = this.fromFragment;
                                                          final IClickListener clickListener = this.clickListener;
                                                          final ILongClickListener longClickListener = this.longClickListener;
                                                          // Each order holder receives fromFragment and both
                                                          // listeners once, at creation.
                                                          return new OrderViewHolder(fromFragment, clickListener, longClickListener, binding);
                                                        }
                                                      } else {
                                                        missingId = R.id.tv_new_title;
                                                      }
                                                    } else {
                                                      missingId = R.id.tv_metro4;
                                                    }
                                                  } else {
                                                    missingId = R.id.tv_metro3;
                                                  }
                                                } else {
                                                  missingId = R.id.tv_metro2;
                                                }
                                              } else {
                                                missingId = R.id.tv_metro;
                                              }
                                            } else {
                                              missingId = R.id.tv_description;
                                            }
                                          } else {
                                            missingId = R.id.tv_company;
                                          }
                                        } else {
                                          missingId = R.id.tv_address;
                                        }
                                      } else {
                                        missingId = R.id.short_description;
                                      }
                                    } else {
                                      missingId = R.id.selectedMarker;
                                    }
                                  } else {
                                    missingId = R.id.iv_transfer;
                                  }
                                } else {
                                  missingId = R.id.iv_metro4;
                                }
                              } else {
                                missingId = R.id.iv_metro3;
                              }
                            } else {
                              missingId = R.id.iv_metro2;
                            }
                          } else {
                            missingId = R.id.iv_metro;
                          }
                        } else {
                          missingId = R.id.iv_male;
                        }
                      } else {
                        missingId = R.id.iv_female;
                      }
                    } else {
                      missingId = R.id.iv_cache;
                    }
                  } else {
                    missingId = R.id.iv_brigadier;
                  }
                } else {
                  missingId = R.id.iv_bank;
                }
              } else {
                missingId = R.id.content;
              }
            } else {
              missingId = R.id.barrier1;
            }
          } else {
            missingId = R.id.barrier;
          }
          // Reached when any required child of the order card is missing; getResourceName turns
          // the id into its resource name for the message.
          final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
          throw new NullPointerException(message);
        }
        // Response card path, with the same check chain as the order card but fewer views.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_response, parent, false);
        final MaterialCardView root = (MaterialCardView) view;
        final ConstraintLayout content = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.content);
        if (content != null) {
          final ImageView ivResponse = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_response);
          if (ivResponse != null) {
            final TextView tvAddress = (TextView) ViewFinder.findChildViewById(view, R.id.tv_address);
            if (tvAddress != null) {
              final TextView tvNumber = (TextView) ViewFinder.findChildViewById(view, R.id.tv_number);
              if (tvNumber != null) {
                final TextView tvResponse = (TextView) ViewFinder.findChildViewById(view, R.id.tv_response);
                if (tvResponse != null) {
                  final TextView tvTitle = (TextView) ViewFinder.findChildViewById(view, R.id.tv_title);
                  if (tvTitle != null) {
                    final ResponseBinding binding = new ResponseBinding(root, root, content, ivResponse, tvAddress, tvNumber, tvResponse, tvTitle);
                    // Response holders get no listeners.
                    return new ResponseViewHolder(binding);
                  }
                } else {
                  missingId = R.id.tv_response;
                }
              } else {
                missingId = R.id.tv_number;
              }
            } else {
              missingId = R.id.tv_address;
            }
          } else {
            missingId = R.id.iv_response;
          }
        } else {
          missingId = R.id.content;
        }
        final String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
      }
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tag, parent, false);
      holder = new TagViewHolder(view);
    } else {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_date, parent, false);
      // Date headers and tags take the raw view, with no binding built here.
      holder = new DateViewHolder(view);
    }
    return holder;
  }

  /**
   * Starts with an empty selection and stores the list as given.
   */
  public OrdersAdapter(final List<? extends ViewHolderItem> list, final IClickListener clickListener, final ILongClickListener longClickListener, final String fromFragment) {
    super();
    this.viewHolders = list;
    this.clickListener = clickListener;
    this.longClickListener = longClickListener;
    this.fromFragment = fromFragment;
    this.selectedIDs = new LinkedHashSet<Long>();
  }

  // Applies default values to the arguments flagged in the mask.
  public OrdersAdapter(final List list, final IClickListener clickListener, final ILongClickListener longClickListener, final String fromFragment, final int mask, final DefaultConstructorMarker marker) {
    // Bit values 2, 4 and 8 null out clickListener, longClickListener and fromFragment in that
    // order; e.g. mask 6 keeps only fromFragment. No bit replaces the list, which is used as
    // passed.
    this(list, (mask & 2) != 0 ? null : clickListener, (mask & 4) != 0 ? null : longClickListener, (mask & 8) != 0 ? null : fromFragment);
  }

  @Override
  public int getItemCount() {
    return viewHolders.size();
  }

  public final ViewHolderItem getItemOrNull(final int position) {
    // Returns null instead of throwing for a position outside the list, such as -1 or the size.
    return CollectionsKt.getOrNull(viewHolders, position);
  }

  @Override
  public int getItemViewType(final int position) {
    // Each item supplies its own type, which must agree with the class onBindViewHolder casts that
    // type to.
    return viewHolders.get(position).getViewType();
  }

  /**
   * Looks only at order rows and keeps the orders whose date maps to the given truncateToDay value.
   * Headers, tags and responses never match.
   */
  public final List<Order> getOrdersListForSelectedDay(final long day) {
    final List<ViewHolderItem.OrderItem> orderItems = new ArrayList<>();
    for (final ViewHolderItem item : viewHolders) {
      if (item instanceof ViewHolderItem.OrderItem) {
        orderItems.add((ViewHolderItem.OrderItem) item);
      }
    }
    // Presized to the number of order rows.
    final List<Order> orders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderItems, 10));
    for (final ViewHolderItem.OrderItem item : orderItems) {
      orders.add(item.getOrder());
    }
    final List<Order> result = new ArrayList<>();
    for (final Order order : orders) {
      // Compares exactly with day, so the caller must pass a value truncated the same way. The
      // result keeps list order.
      if (DateTimeUtilsKt.truncateToDay(order.getDate()) == day) {
        result.add(order);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public final List<ViewHolderItem> getViewHolders() {
    // Returns the stored list itself after an unchecked cast. Writing through it changes the
    // adapter's data without any notification.
    return (List<ViewHolderItem>) viewHolders;
  }

  public final int getViewHoldersSize() {
    return viewHolders.size();
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // Uses the type the holder was created with, so the item now at this position must be of the
    // matching class, or the cast throws ClassCastException.
    final int itemViewType = holder.getItemViewType();
    final ViewHolderItem item = viewHolders.get(position);
    if (itemViewType != 0) {
      if (itemViewType != 1) {
        if (itemViewType != 2) {
          // Types above 3 match no branch and bind nothing.
          if (itemViewType == 3) {
            final ResponseViewHolder responseHolder = (ResponseViewHolder) holder;
            final ViewHolderItem.ResponseItem responseItem = (ViewHolderItem.ResponseItem) item;
            responseHolder.bindTo(responseItem.getResponse(), responseItem.getTitle(), responseItem.getAddress());
          }
        } else {
          ((TagViewHolder) holder).bindTo(((ViewHolderItem.TagItem) item).getTag());
        }
      } else {
        ((DateViewHolder) holder).bindTo(DateTimeUtilsKt.formatDate(((ViewHolderItem.DateItem) item).getDate()));
      }
    } else {
      ((OrderViewHolder) holder).bindTo(((ViewHolderItem.OrderItem) item).getOrder(), selectedIDs);
    }
  }

  /**
   * Later order binds read this set; cards already on screen keep their old selection look until
   * they are bound again.
   */
  public final void setSelectedIDs(final Set<Long> ids) {
    selectedIDs = ids;
  }

  public final void setViewHolders(final List<? extends ViewHolderItem> viewHolders) {
    // Must be followed by dispatchDiffResultUpdate or a notify call before the RecyclerView next
    // reads counts or positions.
    this.viewHolders = viewHolders;
  }
}
