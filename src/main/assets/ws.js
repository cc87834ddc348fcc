/*
 * Injected into web.whatsapp.com on every page commit (BrowserWebViewClient). It defines the page
 * functions the app calls and reports the page's state through the "Android" bridge.
 */

/** The session to keep: the page's local storage, as JSON text. */
function guardarSesion() {
  var data = {};
  for (var i = 0; i < localStorage.length; i++) {
    var key = localStorage.key(i);
    data[key] = localStorage.getItem(key);
  }
  return JSON.stringify(data);
}

/** Restores a kept session (JSON text or object); the page reloads once to log in with it. */
function iniciarSesion(session, theme) {
  var data = typeof session === 'string' ? JSON.parse(session) : session;
  var changed = false;
  Object.keys(data).forEach(function (key) {
    if (localStorage.getItem(key) !== data[key]) {
      localStorage.setItem(key, data[key]);
      changed = true;
    }
  });
  document.body.classList.toggle('dark', theme === 'YES');
  if (changed) {
    Android.reload();
  }
}

/** Leaves WhatsApp Web: its local storage is cleared so that the next session starts clean. */
function cerrarSesion() {
  localStorage.clear();
  return true;
}

/** Closes the open chat, back to the chat list. */
function closeSala() {
  document.dispatchEvent(new KeyboardEvent('keydown', { key: 'Escape', keyCode: 27, bubbles: true }));
  Android.setIntoChat(false);
}

function fitToPhone() {
  var meta = document.querySelector('meta[name=viewport]');
  if (!meta) {
    meta = document.createElement('meta');
    meta.name = 'viewport';
    document.head.appendChild(meta);
  }
  meta.content = 'width=device-width, initial-scale=1';
}

/** A saved session: fit the page and follow it. */
function responsiveSesion() {
  fitToPhone();
  watchPage();
}

/** A new session: show the QR code to scan, then follow the page. */
function responsiveQRScan() {
  fitToPhone();
  Android.toggleLoading(false);
  Android.updateLabelStatus('Escanea el código QR con tu teléfono');
  watchPage();
}

var watching = false;
var loggedIn = false;
var inChat = false;

/** Tells the app when the chat list appears, when a chat opens or closes, and the theme. */
function watchPage() {
  if (watching) {
    return;
  }
  watching = true;
  setInterval(function () {
    var chatList = document.querySelector('#pane-side');
    if (chatList && !loggedIn) {
      loggedIn = true;
      var picture = document.querySelector('header img');
      if (picture) {
        toDataUri(picture, function (uri) { Android.setImageSesion(uri); });
      }
      Android.toggleLoading(false);
      Android.showSaveSesion();
      Android.toggleDark(document.body.classList.contains('dark'));
    }
    var chat = document.querySelector('#main');
    if (!!chat !== inChat) {
      inChat = !!chat;
      Android.setIntoChat(inChat);
      Android.enableKeyboard(inChat);
      if (inChat) {
        addDownloadButton(chat);
      }
    }
  }, 1000);
}

/** The profile picture as a data URI, which the app keeps with the session. */
function toDataUri(img, done) {
  try {
    var canvas = document.createElement('canvas');
    canvas.width = img.naturalWidth;
    canvas.height = img.naturalHeight;
    canvas.getContext('2d').drawImage(img, 0, 0);
    done(canvas.toDataURL('image/png'));
  } catch (e) {
    Android.log('picture: ' + e);
  }
}

/** A button in the open chat's header that saves the conversation as a web archive. */
function addDownloadButton(chat) {
  var header = chat.querySelector('header');
  if (!header || header.querySelector('.wsp-download')) {
    return;
  }
  var button = document.createElement('button');
  button.className = 'wsp-download';
  button.textContent = 'Guardar';
  button.onclick = function () {
    var title = header.querySelector('span[title]');
    var name = title ? title.getAttribute('title') : 'chat';
    Android.showProgress('Guardando', name);
    Android.dowloadConversation(name);
  };
  header.appendChild(button);
}
