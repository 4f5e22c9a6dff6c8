/*
 * Shows contacts in up to two expandable sections, local contacts from ContactService and
 * phonebook contacts, and lets the user star them as favourites. setupTrips rebuilds the groups,
 * local list first and phonebook second, and refreshes the list. A local row looks up its stored
 * Contact by name with ContactsDisplayActivity.key to show the current star; each tap flips the
 * star and updates the stored favourite, encrypted with AES256Encription. A phonebook row starts
 * unstarred; tapping it writes an encrypted contact with the row's name and empty other fields,
 * inserting it when the name lookup gives id 0 and updating it otherwise.
 */
package com.galvedex.dailykhata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.activity.ContactsDisplayActivity;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.model.ContactsName;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.util.AES256Encription;

import java.util.ArrayList;

/**
 * Custom ExpandableListAdapter to display the contacts in the form of an expandable list.
 *
 * @used FutureTravelViewHolder to recycle the view for performance reason
 * @used PastTravelViewHolder to recycle the view for performance reason
 * @see com.galvedex.dailykhata.model.ContactsName
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Supplies the layout inflater and the contact service; set once in the constructor.
     */
    private Context context = null;

    /**
     * Built from the context in the constructor; used for the name lookups, inserts and updates
     * behind the star buttons.
     */
    private IContactService contactService;
    /**
     * Encrypts every favourite, name and empty-field value before it is stored, each time with
     * ContactsDisplayActivity.key.
     */
    private AES256Encription aes256Encription;


    /**
     * Group groups to display the contacts in two sections.
     *
     * @used group.type to display header for the header for each section and displays the relevant
     *       layout
     * @used group.contactNames list of the ContactsName object
     * @see ContactsName
     */
    public static class Group {
        /**
         * The type decides which row layout and which click behaviour getChildView uses for the
         * group's children.
         */
        public enum Type {PHONEBOOKCONTACTS, LOCALCONTACTS}
        public Type type;
        /**
         * Replaced by a fresh copy of the caller's list in setupTrips.
         */
        ArrayList<ContactsName> contactNames = new ArrayList<ContactsName>();
    }

    /**
     * Index 0 is the local section whenever a local list was given. getGroupView and getChildType
     * choose by index, while getChildView chooses by the group's type.
     */
    ArrayList<Group> groups = new ArrayList<Group>();

    /**
     * View type ids returned by getChildType; Android requires them to lie between 0 and
     * getChildTypeCount() - 1, here 0 and 1.
     */
    private static final int LOCAL_CONTACTS = 0;
    private static final int PHONEBOOK_CONTACTS = 1;

    /**
     * Holds the views of a local-contact row.
     */
    class FutureTravelViewHolder {
        TextView title;
        ImageView favorite;
    }

    /**
     * Holds the views of a phonebook row; its title is looked up once per inflated view and its
     * favorite on every bind.
     */
    class PastTravelViewHolder {
        TextView title;
        ImageView favorite;

    }
    public ExpandableListAdapter(Context ctx) {
        context = ctx;
        contactService =new ContactService(context);
        aes256Encription=new AES256Encription();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The type follows position, not Group.type. Only index 1 of a two-group list is reported
        // as the phonebook type; a lone group, even a phonebook one, is reported as local.
        if (groups.size() == 2 && groupPosition == 1)
            return PHONEBOOK_CONTACTS;
        else
            return LOCAL_CONTACTS;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        return groups.get(groupposition).contactNames.get(childposition);
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        // Child ids are their positions; since hasStableIds returns true, the list treats the row
        // at a given position as the same item.
        return childposition;
    }

    @Override
    public View getChildView(int groupposition, int childposition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
         Group.Type groupType = groups.get(groupposition).type;
        final Contact contact = new Contact(); // this row's own, written by its star
        // Local rows take their starting star from the stored record, while phonebook rows below
        // always start unstarred.
        if (groupType == Group.Type.LOCALCONTACTS) {
            final ContactsName currentItem = (ContactsName)getChild(groupposition, childposition);
            String subTitle = currentItem.getTitle();

            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.localcontacts_item, parent,false);
            // Every row, new or recycled, gets the star and click handler of its own contact.
            final FutureTravelViewHolder holder = new FutureTravelViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.localContactsTitle);
            holder.favorite = (ImageView) convertView.findViewById(R.id.favorite);
            // The contact is found by the row's displayed title, and its id is what each later tap
            // writes back; the lookup runs on every bind.
            Contact selectedValues = contactService.findByName(ContactsDisplayActivity.key, subTitle);
            final int id= (int) selectedValues.getId();
            if (selectedValues.getFavorite().equalsIgnoreCase("1")) {
                holder.favorite.setImageResource(R.drawable.star_fav);
                holder.favorite.setOnClickListener(new View.OnClickListener() {
                    // Tap counter for this listener; it starts over whenever the row is bound
                    // again, because a new listener replaces this one.
                    int i=1;
                    @Override
                    public void onClick(View v) {
                        // Starting from a starred row, tap 1 (i = 1, odd) unstars and stores "0",
                        // tap 2 (i = 2) stars again and stores "1", and so on.
                        if(i%2!=0)
                        {
                            holder.favorite.setImageResource(R.drawable.star);
                            try {
                                contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"0"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the id and the favourite are set on this Contact before it is
                            // passed to update.
                            contact.setId(id);
                            contactService.update(contact);
                        }

                        else
                        {
                            holder.favorite.setImageResource(R.drawable.star_fav);
                            try {
                                contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"1"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            contact.setId(id);
                            contactService.update(contact);
                        }

                        i++;
                    }
                });

            } else {
                holder.favorite.setImageResource(R.drawable.star);
                holder.favorite.setOnClickListener(new View.OnClickListener() {
                    int i= 1;
                    @Override
                    public void onClick(View v) {

                        // Starting from an unstarred row, tap 1 (i = 1) takes the else branch,
                        // stars and stores "1"; tap 2 unstars and stores "0".
                        if(i%2==0)
                        {
                            holder.favorite.setImageResource(R.drawable.star);
                            try {
                                contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"0"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            contact.setId(id);
                            contactService.update(contact);
                        }
                        else {
                            holder.favorite.setImageResource(R.drawable.star_fav);
                            try {
                                contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"1"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            contact.setId(id);
                            contactService.update(contact);
                        }
                        i++;
                    }

                });
            }

            convertView.setTag(holder);
            holder.title.setText(subTitle);

        }
        else {
            // A recycled phonebook row reuses the holder stored as its tag; a newly inflated row
            // gets its holder here.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.phonebook_contacts_item, parent,false);
                PastTravelViewHolder holderPast = new PastTravelViewHolder();
                holderPast.title = (TextView) convertView.findViewById(R.id.phonebookContactsTitle);
                convertView.setTag(holderPast);
            }

            final PastTravelViewHolder holderPast = (PastTravelViewHolder)convertView.getTag();
            final ContactsName currentItem = (ContactsName)getChild(groupposition, childposition);
            holderPast.title.setText(currentItem.getTitle());

            // The star is looked up and reset to plain on every bind, so a recycled row never
            // shows the star of the contact it held before.
            holderPast.favorite=(ImageView)convertView.findViewById(R.id.favorite_phn);
            holderPast.favorite.setImageResource(R.drawable.star);
            holderPast.favorite.setOnClickListener(new View.OnClickListener() {
                int i=1;
                @Override
                public void onClick(View v) {

                    // From the unstarred start, odd taps star and even taps unstar; an even tap
                    // sends an update with whatever id the previous tap set on this same Contact.
                    if(i%2==0)
                    {
                        holderPast.favorite.setImageResource(R.drawable.star);
                        try {
                            contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"0"));
                            // The name is stored encrypted, and email, last name and number are
                            // stored as encrypted empty strings.
                            contact.setFirstname(aes256Encription.encrypt(ContactsDisplayActivity.key, currentItem.getTitle()));
                            contact.setEmail(aes256Encription.encrypt(ContactsDisplayActivity.key,""));
                            contact.setLastname(aes256Encription.encrypt(ContactsDisplayActivity.key,""));
                            contact.setContact(aes256Encription.encrypt(ContactsDisplayActivity.key,""));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        contactService.update(contact);
                    }

                       else {
                        holderPast.favorite.setImageResource(R.drawable.star_fav);

                        try {
                            contact.setFavorite(aes256Encription.encrypt(ContactsDisplayActivity.key,"1"));
                            contact.setFirstname(aes256Encription.encrypt(ContactsDisplayActivity.key,currentItem.getTitle()));
                            contact.setEmail(aes256Encription.encrypt(ContactsDisplayActivity.key, ""));
                            contact.setLastname(aes256Encription.encrypt(ContactsDisplayActivity.key,""));
                            contact.setContact(aes256Encription.encrypt(ContactsDisplayActivity.key, ""));

                        } catch (Exception e) {

                        }

                        // A name stored already (also before the row was shown again) is
                        // updated, not stored twice.
                        contact.setId(contactService.findByName(ContactsDisplayActivity.key, currentItem.getTitle()).getId());
                           // An id of 0 from the lookup leads to an insert; any other id
                           // overwrites that stored record.
                           if (contact.getId() == 0)
                            contactService.insert(contact);
                           else contactService.update(contact);
                    }

                    i++;
                }

            });

        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupposition) {
        // Counts the copied list, so it matches what setupTrips last received.
        return groups.get(groupposition).contactNames.size();
    }

    @Override
    public Object getGroup(int groupposition) {
        return groups.get(groupposition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupposition) {
        // Group ids are their positions, in line with hasStableIds returning true.
        return groupposition;
    }

    @Override
    public View getGroupView(int groupposition, boolean isexpanded, View convertView,
                             ViewGroup parent) {
        View v = convertView;

        // Reuses the recycled header view when one is passed in.
        if (v == null)
            v = LayoutInflater.from(context).inflate(R.layout.expandable_list_group_view, parent,false);

        TextView t1 = (TextView) v.findViewById(R.id.groupHeader);
        ImageView expandImage = (ImageView) v.findViewById(R.id.expandableIcon);
        StringBuilder header = new StringBuilder();

        // The label is chosen by index, not by the group's type: index 0 gets the local-contacts
        // label and any other index the phonebook label.
        if (groupposition == 0) {
            header.append(context.getString(R.string.localContacts_list_header));//headers are set for sections i.e phonebook & local
        } else
            header.append(context.getString(R.string.phoneBookContacts_list_header));

        // A section holding 3 contacts reads as its label followed by " (3)".
        header.append(" ("); //Concatenating contact count with header.
        header.append(groups.get(groupposition).contactNames.size());
        header.append(")");
        t1.setText(header.toString());

        // The arrow points up while the group is expanded and down while it is collapsed; any
        // index above 1 would have it hidden.
        if (groupposition == 0 || groupposition == 1) {
            expandImage.setImageResource(isexpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
            expandImage.setVisibility(View.VISIBLE);
        } else
            expandImage.setVisibility(View.INVISIBLE);

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
    /**
     * Setup contacts data into the list view.
     *
     * @param phoneBookContacts
     * @param localContacts
     * @see ContactsName
     */
    public void setupTrips(ArrayList<ContactsName> phoneBookContacts, ArrayList<ContactsName> localContacts) {
        // Drops the old sections first, so each call starts from an empty list; a null argument
        // leaves its section out entirely.
        groups.clear();
       /** Adds the local contacts group **/
        if (localContacts != null) {
            Group g1 = new Group();
            g1.type = Group.Type.LOCALCONTACTS;
            g1.contactNames.clear();
            // Copies the caller's list, so later changes to that list show only after setupTrips
            // runs again.
            g1.contactNames = new ArrayList(localContacts);
            groups.add(g1);
        }
        /** Adds the phone book contacts group **/
         if (phoneBookContacts != null) {
            Group g2 = new Group();
            g2.type = Group.Type.PHONEBOOKCONTACTS;
            g2.contactNames.clear();
            g2.contactNames = new ArrayList(phoneBookContacts);
            groups.add(g2);
        }
        // Tells the list to redraw with the new sections.
        notifyDataSetChanged();
    }

    /**
     * Returns null; this adapter provides no filter.
     */
    public Object getFilter(){

        return null;
    }

}
